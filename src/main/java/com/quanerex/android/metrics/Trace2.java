package com.quanerex.android.metrics;

/**
 * Implementations may refuse start and stop; CloggedTrace throws on both.
 */
public interface Trace2 {
    /**
     * @return associated context
     */
    MetricsContext getContext();

    /** Starts the trace */
    void start();

    /** Stops the trace */
    void stop();
}
