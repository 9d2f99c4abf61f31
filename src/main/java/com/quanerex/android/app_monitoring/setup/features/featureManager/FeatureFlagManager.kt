package com.quanerex.android.app_monitoring.setup.features.featureManager

import android.content.Context
import com.quanerex.android.app_monitoring.setup.features.sampling.SamplingDecider
import com.quanerex.android.app_monitoring.setup.utils.getBuildType

/**
 * This class handles the access to the AppMonitoringFlags and decides whether a certain functionality is enabled.
 * Each functionality has its own [FeatureEnablers] for all of its elements.
 * This allows developers to configure implementation and registration separately as well as SamplingDecideres.
 */
class FeatureFlagManager(
    val context: Context,
    val samplingStrategy: SamplingDecider
) {
    /**
     * RUM, traces and tracking data go through the secondary constructor, so forceFab is false.
     * Logs and error tracking pass true; key 0 reaches the error tracking branch.
     */
    private val rumFlag = FeatureFlagConfig(context, 2)
    private val logsFlag = FeatureFlagConfig(context, true, 1)
    private val tracesFlag = FeatureFlagConfig(context, 3)
    private val errorTrackingFlag = FeatureFlagConfig(context, true, 0)
    private val trackingDataFlag = FeatureFlagConfig(context, 4)

    /**
     * Verifies if tracking for the given [FeatureEnablers] is allowed.
     *
     * @param flag The [FeatureEnablers] instance to be checked.
     * @return `true` if tracking is tertiaryEnabled and allowed by the sampling strategy, `false` otherwise.
     */
    fun isTrackingAllowed(flag: FeatureEnablers): Boolean {
        // Both conditions must hold. The sampler is consulted only when the tertiary enabler is
        // on.
        return flag.tertiaryEnabler.isEnabled() && samplingStrategy.isSampled()
    }

    /**
     * Retrieves a [FeatureEnablers] instance based on the provided [FeatureFlagMapName].
     *
     * @param keyType The [FeatureFlagMapName] representing the specific flag to retrieve.
     * @return The corresponding [FeatureEnablers] instance.
     */
    fun getFlag(keyType: FeatureFlagMapName): FeatureEnablers {
        // The when is exhaustive over the enum, so a new FeatureFlagMapName value needs a branch
        // here.
        return when (keyType) {
            FeatureFlagMapName.RUM -> rumFlag
            FeatureFlagMapName.Logs -> logsFlag
            FeatureFlagMapName.Traces -> tracesFlag
            FeatureFlagMapName.ErrorTracking -> errorTrackingFlag
            FeatureFlagMapName.TrackingData -> trackingDataFlag
        }
    }

    /**
     * Determines if a specific feature flag is enabled.
     *
     * @param featureFlagMapName The [FeatureFlagMapName] representing the feature flag to check.
     * @return `true` if the feature flag is either primary enabled, allowed by tracking conditions,
     *         or in the build type is debug, `false` otherwise.
     */
    fun isFeatureEnabled(featureFlagMapName: FeatureFlagMapName): Boolean {
        val flag = getFlag(featureFlagMapName)
        // A debug build enables every feature regardless of flags. Otherwise the primary enabler
        // or an approved sample is enough.
        return getBuildType(context) == "debug" ||
                flag.primaryEnabler.isEnabled() || isTrackingAllowed(flag)
    }

    /**
     * Determines if a specific feature flag service is registered.
     *
     * @param featureFlagMapName The [FeatureFlagMapName] representing the service to check for registration.
     * @return `true` if the feature flag service is enabled, `false` otherwise.
     */
    fun isServiceRegistered(featureFlagMapName: FeatureFlagMapName): Boolean {
        val flag = getFlag(featureFlagMapName)
        // Mirrors isFeatureEnabled, but uses the secondary enabler, so configuring and registering
        // a feature are decided separately.
        return getBuildType(context) == "debug" ||
                flag.secondaryEnabler.isEnabled() || isTrackingAllowed(flag)
    }
}
