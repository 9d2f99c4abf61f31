package com.quanerex.android.app_monitoring.setup.features.sampling;

/**
 * Represents a sampling strategy.
 */
public interface SamplingStrategy {
}
