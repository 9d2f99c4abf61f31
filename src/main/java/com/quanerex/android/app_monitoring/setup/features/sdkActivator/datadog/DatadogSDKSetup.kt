/*
 * Configures and starts the Datadog SDK from feature flags, credentials and the user
 * configuration. The init block copies four feature flags into the builder datadogConfiguration
 * and builds credentials from the token, build type, a service name and the application id.
 * configureSite and configureFeatures then change that same builder. startProviderSDK builds the
 * final configuration from whatever the builder holds at that moment, so their changes count only
 * if they run before it. It then starts the core once, optionally creates a RUM monitor and a
 * logger whose handlers it stores on the shared DatadogConfig, and gives UserConfiguration a
 * callback that sets global context attributes.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.f
import com.datadog.android.core.configuration.h
import com.datadog.android.core.configuration.i
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.internal.RumFeature
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.datadog.android.v2.api.InternalLogger
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagMapName
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.mapper.DatadogEventMapper
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.mapper.DatadogLogMapper
import com.quanerex.android.app_monitoring.setup.infra.activator.SdkActivator
import com.quanerex.android.app_monitoring.setup.infra.configuration.UserConfiguration
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureFlag
import com.quanerex.android.app_monitoring.setup.utils.getBuildType
import com.quanerex.android.app_monitoring.setup.utils.isDebug
import de.greenrobot.event.g

class DatadogSDKSetup(
    val context: Context,
    datadogCredentials: DatadogSDKCredentials,
    val appInfo: g,
    val datadogConnector: DatadogConfig,
    val sdkConfiguration: UserConfiguration,
    featureFlagManager: FeatureFlagManager
) : SdkActivator(featureFlagManager) {

    /**
     * Lazy, so the background-tracking flag is only created the first time configureFeatures reads
     * it, and the same instance is reused after that.
     */
    val featureActivatorBackgroundTracking: FeatureFlag by lazy {
        FeatureFlag(
            context,
            AppMonitoringFlags.RUM_BACKGROUND_TRACKING.flagName
        )
    }
    val datadogConfiguration: com.datadog.android.core.configuration.b
    val credentials: i

    init {
        // The build type feeds both the service name and the credentials. For example, a build
        // type of "release" gives the service name "DATADOG_RUM_release".
        val buildType = getBuildType(context)

        val serviceName = "DATADOG_RUM_$buildType"
        // The flags are read once, at construction, so later flag changes do not reach the
        // builder. Note that the builder takes them in a different order from the order they are
        // read here.
        val trackingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlagMapName.RUM)
        val logsEnabled = featureFlagManager.isFeatureEnabled(FeatureFlagMapName.Logs)
        val tracesEnabled = featureFlagManager.isFeatureEnabled(FeatureFlagMapName.Traces)
        val errorTrackingEnabled =
            featureFlagManager.isFeatureEnabled(FeatureFlagMapName.ErrorTracking)

        datadogConfiguration = com.datadog.android.core.configuration.b(
            logsEnabled,
            tracesEnabled,
            errorTrackingEnabled,
            trackingEnabled
        )

        // The argument order is token, build type, service name, then application id.
        credentials = i(
            datadogCredentials.clientToken,
            buildType,
            serviceName,
            datadogCredentials.applicationId
        )
    }

    /**
     * Every endpoint is set to the US1 site, whatever the credentials or flags say.
     */
    override fun configureSite() {
        val site: DatadogSite = DatadogSite.US1
        val builder = datadogConfiguration
        // Point every feature's intake endpoint at the chosen site
        val logsConfig = builder.e
        // Each block replaces a builder field with a new object that takes the site's endpoint and
        // copies the remaining fields from the old value.
        builder.e = com.datadog.android.core.configuration.e(
            site.intakeEndpoint,
            logsConfig.C,
            logsConfig.D
        )
        val tracesConfig = builder.f
        builder.f = com.datadog.android.core.configuration.g(
            site.intakeEndpoint,
            tracesConfig.C,
            tracesConfig.D
        )
        val crashConfig = builder.g
        builder.g = com.datadog.android.core.configuration.d(
            site.intakeEndpoint,
            crashConfig.C
        )
        // Only the current value and the endpoint come from state here. All other arguments are
        // fixed values.
        builder.h_2 = f.q0(
            builder.h_2,
            site.intakeEndpoint,
            0.0f,
            0.0f,
            null,
            null,
            null,
            null,
            false,
            4094
        )
        // The site itself is passed along with the builder's current value, and the other
        // arguments are fixed.
        builder.j = com.datadog.android.core.configuration.c.a(builder.j, null, null, site, 510)
    }

    /**
     * Each DatadogEventMapper instance is built with a different number, from 0 to 3, and goes to
     * its own builder setter.
     */
    override fun configureFeatures() {
        val builder = datadogConfiguration
        com.datadog.android.core.configuration.b.i(builder)
        com.datadog.android.core.configuration.b.j(builder)
        builder.k(MixedViewTrackingStrategy())
        // This is the first read of the lazy flag, so it creates the flag here.
        builder.h(featureActivatorBackgroundTracking.isEnabled())

        builder.g(DatadogLogMapper())
        builder.c(DatadogEventMapper(0))
        builder.d(DatadogEventMapper(1))
        builder.e(DatadogEventMapper(2))
        builder.f(DatadogEventMapper(3))
    }

    override fun startProviderSDK() {
        // This call runs only in debug builds.
        if (isDebug(context)) {
            com.datadog.android.a.b.c()
        }

        // Each switch on the builder guards one field. When a switch is off, that slot receives
        // null instead of the field's value.
        val builder = datadogConfiguration
        // Only the features switched on in the builder are passed to the configuration
        val configuration = h(
            builder.j,
            if (builder.a_2) builder.e else null,
            if (builder.b_3) builder.f else null,
            if (builder.c_2) builder.g else null,
            if (builder.d) builder.h_2 else null,
            builder.i
        )
        // Consent is always granted here, and no user choice is consulted.
        val trackingConsent = TrackingConsent.GRANTED

        // If the core was already started, a second call only logs a warning and keeps the earlier
        // core. The RUM, logs and callback steps below still run.
        val initialized = com.datadog.android.a.d_2
        if (initialized.get()) {
            com.datadog.android.core.internal.utils.b.a.a(
                InternalLogger.Level.WARN,
                InternalLogger.Target.USER,
                "The Datadog library has already been initialized.",
                null
            )
        } else {
            // If no id comes back, startup stops with an error and the initialized flag stays
            // false, so a later call can try again.
            val instanceId =
                com.datadog.android.a.c.a(credentials.a + configuration.a.j.siteName)
            if (instanceId == null) {
                com.datadog.android.core.internal.utils.b.a.a(
                    InternalLogger.Level.ERROR,
                    InternalLogger.Target.USER,
                    "Cannot create SDK instance ID, stopping SDK initialization.",
                    null
                )
            } else {
                // The core is stored globally and given consent before the flag is set, so the
                // flag turns true only once a core exists.
                val sdkCore =
                    com.datadog.android.v2.core.a(context, credentials, configuration, instanceId)
                com.datadog.android.a.b = sdkCore
                sdkCore.m(trackingConsent)
                initialized.set(true)
            }
        }

        // The RUM flag is checked again at start time. This check is separate from the value
        // copied into the builder at construction.
        if (featureFlagManager.isFeatureEnabled(FeatureFlagMapName.RUM)) {
            // Each call replaces any earlier KindCallback. The same object is then passed to the
            // monitor as its session listener.
            datadogConnector.rumHandler = com.datadog.android.rum.internal.KindCallback()

            val sessionListener = datadogConnector.rumHandler!!
            // If no core is stored, or it is not of this type, the values below end up null, and
            // the chain falls to the error branch further down.
            val sdkCore = com.datadog.android.a.b as? com.datadog.android.v2.core.a
            val coreFeature = sdkCore?.k()
            val telemetry = sdkCore?.j()
            val rumFeature: RumFeature? = sdkCore?.f_2
            val applicationId = coreFeature?.r

            // Both failure branches log an error and return retrofit2.a() instead of a full
            // monitor.
            val newInstance: com.datadog.android.rum.b =
                if (sdkCore != null && rumFeature != null && coreFeature != null && telemetry != null) {
                    if (applicationId.isNullOrBlank()) {
                        com.datadog.android.core.internal.utils.b.a.a(
                            InternalLogger.Level.ERROR,
                            InternalLogger.Target.USER,
                            "You're trying to create a RumMonitor instance, but the RUM application id was null or empty. No RUM data will be sent.",
                            null
                        )
                        retrofit2.a()
                    } else {
                        val handler = Handler(Looper.getMainLooper())
                        // The two rates are divided by 100. For example, a value of 20 gives a
                        // sampler rate of 0.2.
                        val telemetryHandler = com.datadog.android.telemetry.internal.b(
                            sdkCore,
                            com.datadog.android.core.internal.sampling.RateBasedSampler(rumFeature.g / 100.0),
                            com.datadog.android.core.internal.sampling.RateBasedSampler(rumFeature.h / 100.0)
                        )
                        com.datadog.android.rum.internal.monitor.b(
                            applicationId,
                            sdkCore,
                            rumFeature.f,
                            rumFeature.i,
                            rumFeature.j,
                            rumFeature.d,
                            handler,
                            telemetryHandler,
                            coreFeature.c_2,
                            rumFeature.n,
                            rumFeature.o,
                            rumFeature.p,
                            sessionListener,
                            telemetry
                        )
                    }
                } else {
                    com.datadog.android.core.internal.utils.b.a.a(
                        InternalLogger.Level.ERROR,
                        InternalLogger.Target.USER,
                        "You're trying to create a RumMonitor instance, but the SDK was not initialized or RUM feature was disabled in your Configuration. No RUM data will be sent.\nPlease add the following code in your application's onCreate() method:\nval credentials = Credentials(\"<CLIENT_TOKEN>\", \"<ENVIRONMENT>\", \"<VARIANT>\", \"<APPLICATION_ID>\")\nDatadog.initialize(context, credentials, configuration, trackingConsent);",
                        null
                    )
                    retrofit2.a()
                }

            // Register the monitor globally only once
            val registered = com.datadog.android.rum.a.c
            // Whatever instance was chosen, including the fallback, is registered when none was
            // registered before. After that, later calls only warn, and their new instance is
            // dropped.
            if (registered.get()) {
                com.datadog.android.core.internal.utils.b.a.a(
                    InternalLogger.Level.WARN,
                    InternalLogger.Target.USER,
                    "RumMonitor has already been registered",
                    null
                )
            } else if (registered.compareAndSet(false, true)) {
                // compareAndSet lets only one thread store its instance if two threads get past
                // the check above at the same time.
                com.datadog.android.rum.a.d = newInstance
            } else {
                com.datadog.android.core.internal.utils.b.a.a(
                    InternalLogger.Level.WARN,
                    InternalLogger.Target.USER,
                    "Unable to register the RumMonitor",
                    null
                )
            }
        }

        if (featureFlagManager.isFeatureEnabled(FeatureFlagMapName.Logs)) {
            val connector = datadogConnector
            val config = com.datadog.android.log.a()
            // Because this is set to true just above, the check below always takes its first
            // branch.
            config.b_3 = true
            config.a_2 = "[App Monitoring LOG]"

            val sdkCore = com.datadog.android.a.b as? com.datadog.android.v2.core.a
            val logContext = sdkCore?.k()
            val logsFeature = sdkCore?.d

            val newInstance: com.datadog.android.log.internal.logger.d = if (config.b_3) {
                com.datadog.android.log.internal.logger.a(
                    config.a(sdkCore, logContext, logsFeature),
                    config.b(logContext)
                )
            } else {
                config.a(sdkCore, logContext, logsFeature)
            }

            // This replaces any log handler stored on the shared connector by an earlier call.
            connector.logHandler = com.datadog.android.log.b(newInstance)
        }

        // The values from appInfo and the flags are read each time the lambda runs, not when it is
        // created, so running it later picks up the state at that time.
        val providerHandler: () -> Unit = {
            val version = appInfo.r()
            val attributes = mapOf(
                "site_id" to appInfo.q(),
                "rum_sampled_by" to if (getBuildType(featureFlagManager.context) != "debug") {
                    // External is checked before internal, so an app sampled both ways reports
                    // "external"; debug builds skip both checks and report "debug".
                    // The RUM flags decide: its configure flag is the external decision, its
                    // internal sampling flag with the sampler the internal one.
                    val rumFlags = featureFlagManager.getFlag(FeatureFlagMapName.RUM)
                    if (rumFlags.primaryEnabler.isEnabled()) {
                        "external"
                    } else if (featureFlagManager.isTrackingAllowed(rumFlags)) {
                        "internal"
                    } else {
                        "none"
                    }
                } else {
                    "debug"
                },
                "sampling_decision" to when (featureFlagManager.samplingStrategy.isSampled()) {
                    // This value depends only on samplingStrategy and is computed separately from
                    // rum_sampled_by, so the two can disagree.
                    true -> "internal"
                    false -> "none"
                }
            )
            com.datadog.android.a.b.a(
                com.datadog.android.v2.api.context.g(version, null, null, attributes)
            )
        }

        // The handler is stored whether or not it runs now, so it is there for a later call.
        sdkConfiguration.callback.left = providerHandler

        // Apply right away once the value is known; otherwise it is applied later
        if (sdkConfiguration.eventBus.r() != "unknown") {
            (sdkConfiguration.callback.left as Function0<*>).invoke()
            // right is set to true only on this path. When the value is still "unknown", this
            // method leaves right unchanged.
            sdkConfiguration.callback.right = true
        }
    }
}
