/*
 * Turns on view tracking when the activator starts, wiring a new lifecycle listener into the
 * application and a tracking data holder into the tracked list of AbstractFragment.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData

import android.app.Application
import android.content.Context
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager
import com.quanerex.android.app_monitoring.setup.infra.activator.SdkActivator
import com.quanerex.android.commons.core.AbstractFragment

internal class ViewTrackingActivator(
    private val context: Context,
    featureFlagManager: FeatureFlagManager,
) :
    SdkActivator(featureFlagManager) {

    /**
     * The context must be the Application, or the cast throws; each call adds another listener and
     * holder.
     */
    override fun start() {
        (context as Application).registerActivityLifecycleCallbacks(ViewLifecycleListener())
        AbstractFragment.trackedFragments.add(TrackingDataHolder())
    }
}
