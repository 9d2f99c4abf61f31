/*
 * Starts the monitoring system, guarded by a safe-mode marker that skips the start when an earlier
 * start under the same app version never cleared it. Inside the guard it builds the shared
 * configuration objects, then runs two activators in turn. Each activator configures and starts
 * its SDK according to feature flags, then offers a logger, tracking data source, RUM service and
 * error tracker to the static slots on RemediesViewUtils. Loggers and error trackers are collected
 * into dispatchers, while the tracking data source and RUM service replace only their default
 * implementations. Optional module tracking and the completion callback run last.
 */
package com.quanerex.android.app_monitoring.setup.features

import android.content.Context
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.app_monitoring.core.services.errortracking.ErrorTrackingRegistry
import com.quanerex.android.app_monitoring.core.services.errortracking.NoopErrorTracker
import com.quanerex.android.app_monitoring.core.services.logs.LogDispatcher
import com.quanerex.android.app_monitoring.core.services.logs.NoopLogger
import com.quanerex.android.app_monitoring.core.services.rum.DefaultRumService
import com.quanerex.android.app_monitoring.core.services.trackingdata.TrackingDataImpl
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagMapName
import com.quanerex.android.app_monitoring.setup.features.sampling.InternalSampler
import com.quanerex.android.app_monitoring.setup.features.sampling.SamplingController
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.DatadogActivator
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.DatadogConfig
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services.DatadogErrorTrackingService
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services.DatadogLogger
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services.DatadogRum
import com.quanerex.android.app_monitoring.setup.infra.SafeMode
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorBase
import com.quanerex.android.app_monitoring.setup.infra.callback.OnApplicationCompletedCallback
import com.quanerex.android.app_monitoring.setup.infra.configuration.UserConfiguration
import com.quanerex.android.app_monitoring.setup.infra.credential.CredentialProvider
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureFlag
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalFlagServiceImp
import com.quanerex.android.app_monitoring.setup.infra.moduleTracking.ModuleTracking
import de.greenrobot.event.g
import retrofit2.adapter.rxjava2.f

/**
* The AppMonitoringSetup singleton is responsible for the start of the monitoring system. It provides the function
* [start] that initializes and sets up the required objects for the module to work properly.
*/
public object AppMonitoringSetup {

    @JvmStatic
    public fun start(context: Context, credentialProvider: List<CredentialProvider>?) {
        // A new controller is built on every call, so any sampler set inside the start block
        // belongs to this call only.
        val samplingController = SamplingController()
        // SafeMode supplies the flag store, marker key, app version and feature flag that the
        // guard at the end of this method reads.
        val safeMode = SafeMode(context)
        // Held as a lambda so the whole setup runs only when the safe-mode guard below allows it,
        // between setting and clearing the marker.
        val startMonitoring: () -> Unit = {
            val callback = OnApplicationCompletedCallback()
            LocalFlagServiceImp.migrateLocalStorage(context, callback)
            val rxBus = g(context)
            val userConfiguration = UserConfiguration(context, rxBus, callback)
            val samplingStrategy = InternalSampler(context, rxBus)
            val flagManager = FeatureFlagManager(context, samplingStrategy)
            val dashboardUserConfiguration = f(context)
            if (samplingController.sampler == null) {
                // Only fills an empty sampler, so a sampler already on the controller is kept;
                // otherwise it gets the same InternalSampler that the FeatureFlagManager consults.
                samplingController.sampler = samplingStrategy
            }

            val serviceActivators: List<ActivatorBase> =
                listOf(
                    DatadogActivator(
                        context,
                        flagManager,
                        credentialProvider.orEmpty(),
                        rxBus,
                        userConfiguration
                    ),
                    DatadogActivator(context, flagManager)
                )


            for (activator in serviceActivators) {
                // Configures the SDK for each enabled feature
                val configurator = (activator as DatadogActivator).datadogTrackingData
                // The site is configured for every activator before any flag is read.
                configurator.configureSite()
                // isFeatureEnabled is true in a debug build, when the primary enabler is on, or
                // when the tertiary enabler is on and the sampler samples this run; in a debug
                // build every flag check in this loop passes.
                if (configurator.featureFlagManager.isFeatureEnabled(FeatureFlagMapName.RUM)) {
                    configurator.configureFeatures()
                }
                configurator.featureFlagManager.isFeatureEnabled(FeatureFlagMapName.Logs)
                configurator.featureFlagManager.isFeatureEnabled(FeatureFlagMapName.Traces)
                configurator.featureFlagManager.isFeatureEnabled(FeatureFlagMapName.ErrorTracking)
                if (configurator.featureFlagManager.isFeatureEnabled(FeatureFlagMapName.TrackingData)) {
                    configurator.start()
                }
                // Runs for every activator regardless of flags, after the optional configuration
                // steps above.
                configurator.startProviderSDK()

                // Registers the services that the activator provides
                val serviceProvider = activator.datadogAttributes
                // The activator's kind picks the services it offers. Kind 0 yields a logger and a
                // RUM service built from its DatadogConfig, plus an error tracker. Kind 1 yields
                // only a tracking data source, and any other kind yields none.
                val logger = when (serviceProvider.kind) {
                    0 -> DatadogLogger(serviceProvider.attributeSource as DatadogConfig)
                    else -> null
                }
                // Registration uses isServiceRegistered, which checks the secondary enabler
                // instead of the primary one but otherwise follows the same debug and sampling
                // rules.
                if (logger != null && serviceProvider.featureFlagManager.isServiceRegistered(FeatureFlagMapName.Logs)) {
                    // The first logger to register swaps the default NoopLogger for a single
                    // LogDispatcher; later loggers, including the second activator's, are appended
                    // to that dispatcher's listeners.
                    if (RemediesViewUtils.logListener is NoopLogger) {
                        RemediesViewUtils.logListener = LogDispatcher()
                    }
                    (RemediesViewUtils.logListener as LogDispatcher).listeners.add(logger)
                }
                val trackingData = when (serviceProvider.kind) {
                    1 -> io.reactivex.internal.operators.observable.b(serviceProvider.attributeSource as g)
                    else -> null
                }
                // The tracking data source is replaced only while it is still a TrackingDataImpl,
                // so a non-default source set earlier is not overwritten.
                if (trackingData != null && serviceProvider.featureFlagManager.isServiceRegistered(FeatureFlagMapName.TrackingData)) {
                    if (RemediesViewUtils.trackingDataSource is TrackingDataImpl) {
                        RemediesViewUtils.trackingDataSource = trackingData
                    }
                }
                val rum = when (serviceProvider.kind) {
                    0 -> DatadogRum(serviceProvider.attributeSource as DatadogConfig)
                    else -> null
                }
                // As with tracking data, only the default DefaultRumService is replaced; any other
                // RUM service already in place is left alone.
                if (rum != null && serviceProvider.featureFlagManager.isServiceRegistered(FeatureFlagMapName.RUM)) {
                    if (RemediesViewUtils.rumService is DefaultRumService) {
                        RemediesViewUtils.rumService = rum
                    }
                }
                val errorTrackingService = when (serviceProvider.kind) {
                    0 -> DatadogErrorTrackingService()
                    else -> null
                }
                // Error trackers accumulate like loggers: the first one replaces NoopErrorTracker
                // with an ErrorTrackingRegistry, and each one is added to its trackers list.
                if (errorTrackingService != null && serviceProvider.featureFlagManager.isServiceRegistered(FeatureFlagMapName.ErrorTracking)) {
                    if (RemediesViewUtils.errorTracker is NoopErrorTracker) {
                        RemediesViewUtils.errorTracker = ErrorTrackingRegistry()
                    }
                    (RemediesViewUtils.errorTracker as ErrorTrackingRegistry).trackers.add(errorTrackingService)
                }
            }

            if ((dashboardUserConfiguration.second as FeatureFlag).isEnabled()) {
                // Created only when the FeatureFlag held as the second element of
                // dashboardUserConfiguration is enabled, with the first element used as the
                // Context; the instance is not kept.
                ModuleTracking(dashboardUserConfiguration.first as Context)
            }
            callback.start()
        }

        // Skips the start when a previous start did not finish, and marks this one until it completes
        if ((safeMode.flagsProvider as LocalFlagServiceImp).getString(safeMode.lastErrorVersionKey) != safeMode.appVersion &&
            safeMode.featureFlag.isEnabled()
        ) {
            // Reached only when the safe-mode feature flag is on and the stored marker differs
            // from the app version; with the flag off, nothing is started. The current app version
            // is written as the marker before any setup runs.
            safeMode.flagsProvider.putValue(safeMode.lastErrorVersionKey, safeMode.appVersion)
            // If this throws, the removal below is skipped and the marker stays equal to the app
            // version, so later calls under that same version fail the guard and do not start
            // monitoring.
            startMonitoring()
            // Clearing the marker after a completed run lets the next call pass the guard again.
            safeMode.flagsProvider.removeValue(safeMode.lastErrorVersionKey)
        }
    }
}
