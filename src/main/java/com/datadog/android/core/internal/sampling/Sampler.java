/*
 * Declares a memberless interface that RateBasedSampler implements.
 */
package com.datadog.android.core.internal.sampling;

public interface Sampler {
}
