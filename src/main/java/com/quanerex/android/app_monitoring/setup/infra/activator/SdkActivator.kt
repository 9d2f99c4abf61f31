package com.quanerex.android.app_monitoring.setup.infra.activator

import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager

/**
 * An activator that brings up a monitoring SDK: [start] points it at its site, configures its
 * features and then starts it.
 */
abstract class SdkActivator(featureFlagManager: FeatureFlagManager) : Activator(featureFlagManager) {

    open fun configureSite() {}

    open fun configureFeatures() {}

    open fun startProviderSDK() {}

    open fun start() {
        configureSite()
        configureFeatures()
        startProviderSDK()
    }
}
