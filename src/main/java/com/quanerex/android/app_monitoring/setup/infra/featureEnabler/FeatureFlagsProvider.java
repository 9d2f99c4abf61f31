package com.quanerex.android.app_monitoring.setup.infra.featureEnabler;

/**
 * Where feature flags are stored and read, by key.
 */
public interface FeatureFlagsProvider {

    void removeValue(String key);

    void putValue(String key, Object value);

    String getString(String key);

    boolean getBoolean(String key);
}
