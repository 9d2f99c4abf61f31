/*
 * At priority 1, reads the same FLEX_DATADOG_RUM_ENABLED remote value as
 * AppMonitoringConfigurator. It initializes GateKeeper, pushes a single map of boolean flags into
 * it, and then stores this object in a.b. The map repeats that value under every monitoring flag
 * name and sets three constant switches.
 */
package com.tortadex.driver.configurator

import android.content.Context
import com.tortadex.driver.util.RemoteConfigHelper
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.remote.configuration.keepnite.a
import com.quanerex.android.remote.configuration.keepnite.b

object KeepniteConfigurator : Configurable, b {

    override fun getPriority(): Int = 1

    override fun configure(context: Context) {
        val isEnabled = RemoteConfigHelper
            .instance
            .getConfigValue("FLEX_DATADOG_RUM_ENABLED")
        val appMonitoringEnabled = isEnabled.asBoolean()

        // init must come before instance is read; a null instance afterwards throws
        // IllegalStateException, so configure stops before any flag is put.
        GateKeeper.init(context)
        val gateKeeper = GateKeeper.instance
            ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")

        // The eight monitoring flags match AppMonitoringConfigurator, plus three fixed values; a
        // repeated key would keep only its last value.
        val keepniteConfigs = mapOf(
            "is_smart_lock_enabled" to false,
            "new_encrypted_preference_enable" to true,
            "user_blocker" to true,
            AppMonitoringFlags.APP_MONITORING_ENABLED.flagName to appMonitoringEnabled,
            AppMonitoringFlags.RUM_CONFIGURE_ENABLED.flagName to appMonitoringEnabled,
            AppMonitoringFlags.ERRORTRACKING_CONFIGURE_ENABLED.flagName to appMonitoringEnabled,
            AppMonitoringFlags.ERRORTRACKING_REGISTER_SERVICE_ENABLED.flagName to appMonitoringEnabled,
            AppMonitoringFlags.LOGS_CONFIGURE_ENABLED.flagName to appMonitoringEnabled,
            AppMonitoringFlags.LOGS_REGISTER_SERVICE_ENABLED.flagName to appMonitoringEnabled,
            AppMonitoringFlags.RUM_NETWORKING_INSTRUMENTATION.flagName to appMonitoringEnabled,
            AppMonitoringFlags.RUM_REGISTER_SERVICE_ENABLED.flagName to appMonitoringEnabled
        )

        gateKeeper.putFlags(keepniteConfigs)
        // Reached only after putFlags returns, so an exception above leaves a.b unassigned.
        a.b = this
    }
}
