/*
 * Abstract base that pairs the shared AppMonitoringCore from RemediesViewUtils.SINGLETON with a
 * FeatureFlagManager supplied by the subclass.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator;

import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils;
import com.quanerex.android.app_monitoring.core.AppMonitoringCore;
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager;

public abstract class Activator {
    public final AppMonitoringCore appMonitoringCore;
    public final FeatureFlagManager featureFlagManager;

    public Activator(final FeatureFlagManager featureFlagManager) {
        // The core is read once, at construction, from the static field rather than passed in.
        this.appMonitoringCore = RemediesViewUtils.SINGLETON;
        this.featureFlagManager = featureFlagManager;
    }
}
