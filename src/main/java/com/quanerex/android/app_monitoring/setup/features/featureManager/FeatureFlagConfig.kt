package com.quanerex.android.app_monitoring.setup.features.featureManager

import android.content.Context
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

/**
 * This class configures the primary, secondary and tertiary enablers of a feature,
 * chosen by [flagMapKey] at the time of its creation.
 * They are used to decide whether a certain functionality should be enabled.
 */
internal class FeatureFlagConfig(
    context: Context,
    forceFab: Boolean,
    flagMapKey: Int

) : FeatureEnablers(
    context,
    when(flagMapKey){
        /**
         * Keys map as 1 logs, 2 RUM, 3 traces, 4 tracking data. Any other key, including 0,
         * selects error tracking.
         */
        1-> AppMonitoringFlags.LOGS_CONFIGURE_ENABLED
        2-> AppMonitoringFlags.RUM_CONFIGURE_ENABLED
        3-> AppMonitoringFlags.TRACES_CONFIGURE_ENABLED
        4-> AppMonitoringFlags.TRACKINGDATA_CONFIGURE_ENABLED
        else-> AppMonitoringFlags.ERRORTRACKING_CONFIGURE_ENABLED
    },
    when(flagMapKey){
        1-> AppMonitoringFlags.LOGS_REGISTER_SERVICE_ENABLED
        2-> AppMonitoringFlags.RUM_REGISTER_SERVICE_ENABLED
        3-> AppMonitoringFlags.TRACES_REGISTER_SERVICE_ENABLED
        4-> AppMonitoringFlags.TRACKINGDATA_REGISTER_SERVICE_ENABLED
        else-> AppMonitoringFlags.ERRORTRACKING_REGISTER_SERVICE_ENABLED
    },
    when(flagMapKey){
        1-> AppMonitoringFlags.LOGS_INTERNAL_SAMPLING_ENABLED
        2-> AppMonitoringFlags.RUM_INTERNAL_SAMPLING_ENABLED
        3-> AppMonitoringFlags.TRACES_INTERNAL_SAMPLING_ENABLED
        4-> AppMonitoringFlags.TRACKINGDATA_INTERNAL_SAMPLING_ENABLED
        else-> AppMonitoringFlags.ERRORTRACKING_INTERNAL_SAMPLING_ENABLED
    },
    forceFab) {

    // Sets forceFab to false and passes only 3 and 4 through. Every other key becomes 2. For
    // example, FeatureFlagConfig(context, 1) builds the RUM enablers, not logs.
    constructor(context: Context, flagMapKey: Int) : this(
        context,
        false,
        when(flagMapKey) {
            3 -> 3
            4 -> 4
            else -> 2
        })
}
