package com.quanerex.android.app_monitoring.setup.infra.activator

import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager

/**
 * An activator that brings up a monitoring SDK: AppMonitoringSetup points it at its site, configures
 * its RUM features when RUM is on, starts its tracking data when that is on, and then starts the
 * SDK.
 */
abstract class SdkActivator(featureFlagManager: FeatureFlagManager) : Activator(featureFlagManager) {

    open fun configureSite() {}

    open fun configureFeatures() {}

    open fun startProviderSDK() {}

    open fun start() {}
}
