/*
 * Lists the monitoring feature flags, each bound to a fixed string key that getFlagName returns.
 * The three RUM instrumentation flags and the app-wide switch stand alone. The remaining flags
 * come in groups of configure, register-service and internal-sampling switches, one group each for
 * RUM, logs, traces, error tracking and tracking data.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler;

public enum AppMonitoringFlags {
    /**
     * These three flags each switch one RUM instrumentation on or off, apart from the per-signal
     * groups below.
     */
    RUM_NETWORKING_INSTRUMENTATION("rum_networking_instrumentation_enabled"),
    RUM_MODULETRACKING_INSTRUMENTATION("rum_moduletracking_instrumentation"),
    RUM_BACKGROUND_TRACKING("rum_background_events_enabled"),

    APP_MONITORING_ENABLED("app_monitoring_enabled"),
    RUM_CONFIGURE_ENABLED("rum_configure_enabled"),
    RUM_REGISTER_SERVICE_ENABLED("rum_register_service_enabled"),
    RUM_INTERNAL_SAMPLING_ENABLED("rum_internal_sampling_enabled"),

    LOGS_CONFIGURE_ENABLED("logs_configure_enabled"),
    LOGS_REGISTER_SERVICE_ENABLED("logs_register_service_enabled"),
    LOGS_INTERNAL_SAMPLING_ENABLED("logs_internal_sampling_enabled"),

    TRACES_CONFIGURE_ENABLED("traces_configure_enabled"),
    TRACES_REGISTER_SERVICE_ENABLED("traces_register_service_enabled"),
    TRACES_INTERNAL_SAMPLING_ENABLED("traces_internal_sampling_enabled"),

    ERRORTRACKING_CONFIGURE_ENABLED("errortracking_configure_enabled"),
    ERRORTRACKING_REGISTER_SERVICE_ENABLED("errortracking_register_service_enabled"),
    ERRORTRACKING_INTERNAL_SAMPLING_ENABLED("errortracking_internal_sampling_enabled"),

    TRACKINGDATA_CONFIGURE_ENABLED("trackingdata_configure_enabled"),
    TRACKINGDATA_REGISTER_SERVICE_ENABLED("trackingdata_register_service_enabled"),
    TRACKINGDATA_INTERNAL_SAMPLING_ENABLED("trackingdata_internal_sampling_enabled");

    /**
     * The key is kept separate from the constant's name, so a constant can be renamed without
     * changing its key.
     */
    private final String flagName;

    AppMonitoringFlags(final String flagName) {
        this.flagName = flagName;
    }

    public final String getFlagName() {
        return this.flagName;
    }
}
