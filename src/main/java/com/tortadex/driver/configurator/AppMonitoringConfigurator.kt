/*
 * At priority 7, reads the FLEX_DATADOG_RUM_ENABLED remote config value and converts it to a
 * boolean. It copies that boolean into eight app-monitoring flags in a local flag store, then
 * starts AppMonitoringSetup with Datadog credentials. The flags cover the monitoring master
 * switch, the configure and register-service switches for RUM, error tracking and logs, and RUM
 * networking instrumentation. A single remote value therefore turns all of them on or off
 * together.
 */
package com.tortadex.driver.configurator

import android.content.Context
import com.tortadex.driver.util.RemoteConfigHelper
import com.quanerex.android.app_monitoring.setup.features.AppMonitoringSetup
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.DatadogSDKCredentials
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalFlagServiceImp
import com.quanerex.android.configuration.manager.Configurable

object AppMonitoringConfigurator : Configurable {

    override fun getPriority(): Int = 7

    override fun configure(context: Context) {
        val isEnabled = RemoteConfigHelper
            .instance
            .getConfigValue("FLEX_DATADOG_RUM_ENABLED")
        val appMonitoringEnabled = isEnabled.asBoolean()

        val localFlagService = LocalFlagServiceImp(context)

        localFlagService.putValue(
            AppMonitoringFlags.APP_MONITORING_ENABLED.flagName,
            appMonitoringEnabled
        )
        localFlagService.putValue(
            AppMonitoringFlags.RUM_CONFIGURE_ENABLED.flagName,
            appMonitoringEnabled
        )
        localFlagService.putValue(
            AppMonitoringFlags.RUM_REGISTER_SERVICE_ENABLED.flagName,
            appMonitoringEnabled
        )
        localFlagService.putValue(
            AppMonitoringFlags.ERRORTRACKING_CONFIGURE_ENABLED.flagName,
            appMonitoringEnabled
        )
        localFlagService.putValue(
            AppMonitoringFlags.ERRORTRACKING_REGISTER_SERVICE_ENABLED.flagName,
            appMonitoringEnabled
        )
        localFlagService.putValue(
            AppMonitoringFlags.LOGS_CONFIGURE_ENABLED.flagName,
            appMonitoringEnabled
        )
        localFlagService.putValue(AppMonitoringFlags.LOGS_REGISTER_SERVICE_ENABLED.flagName, appMonitoringEnabled)
        // This is the flag DatadogClientDecorator checks through FeatureFlag before adding its
        // interceptor and event listener.
        localFlagService.putValue(
            AppMonitoringFlags.RUM_NETWORKING_INSTRUMENTATION.flagName,
            appMonitoringEnabled
        )

        // Runs after every putValue call, so all eight flags already hold this run's value when
        // setup starts.
        AppMonitoringSetup.start(
            context,
            listOf(DatadogSDKCredentials())
        )
    }
}
