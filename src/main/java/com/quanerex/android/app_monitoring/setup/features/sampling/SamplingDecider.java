package com.quanerex.android.app_monitoring.setup.features.sampling;

/**
 * Determines whether sampling applies.
 */
public interface SamplingDecider {
    /**
     * Returns true if sampled.
     */
    boolean isSampled();
}
