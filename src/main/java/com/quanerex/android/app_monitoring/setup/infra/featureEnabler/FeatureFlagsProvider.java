package com.quanerex.android.app_monitoring.setup.infra.featureEnabler;

/**
 * Marker interface with no members; it declares no way to read flags.
 */
public interface FeatureFlagsProvider {
}
