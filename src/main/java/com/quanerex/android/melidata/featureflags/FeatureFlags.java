/*
 * Holds a process-wide feature-flag state: a shared instance with a concurrent flag map and a
 * config whose experiments manager refresh asks for an API call.
 */
package com.quanerex.android.melidata.featureflags;

import java.util.concurrent.ConcurrentHashMap;

public final class FeatureFlags {

    public final static FeatureFlags instance = new FeatureFlags();

    public ConcurrentHashMap flags = new ConcurrentHashMap();

    public FeatureFlagsConfig config;

    /**
     * Triggers a refresh of the experiments.
     */
    public final void refresh() {
        // config must be set before the first refresh, or this line throws NullPointerException; a
        // call already running is not restarted.
        this.config.experimentsManager.triggerAPICallIfNotRunning();
    }
}
