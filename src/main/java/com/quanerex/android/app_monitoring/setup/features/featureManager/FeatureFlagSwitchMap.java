/*
 * Builds a table once, at class initialization, that maps each FeatureFlagMapName constant's
 * ordinal to a case number from 1 to 5, for branching on the feature name.
 */
package com.quanerex.android.app_monitoring.setup.features.featureManager;

/**
 * The feature flag switch map.
 */
public abstract class FeatureFlagSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$app_monitoring$setup$features$featureManager$FeatureFlagMapName;

    static {
        int[] mapping = new int[FeatureFlagMapName.values().length];
        // Each assignment has its own try block. If a constant is absent at runtime and
        // NoSuchFieldError is thrown, the remaining constants still get their numbers and
        // unassigned slots stay 0.
        try {
            mapping[FeatureFlagMapName.RUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FeatureFlagMapName.Logs.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FeatureFlagMapName.Traces.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FeatureFlagMapName.ErrorTracking.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FeatureFlagMapName.TrackingData.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mercadolibre$android$app_monitoring$setup$features$featureManager$FeatureFlagMapName = mapping;
    }
}
