package com.quanerex.android.app_monitoring.setup.features.featureManager

/**
 * The monitoring features that FeatureFlagManager holds a [FeatureEnablers] for.
 */
enum class FeatureFlagMapName {
    RUM,
    Logs,
    Traces,
    ErrorTracking,
    TrackingData
}
