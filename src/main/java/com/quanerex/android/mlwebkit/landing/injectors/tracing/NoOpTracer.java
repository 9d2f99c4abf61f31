/*
 * Implements Tracer with empty bodies, so callers can begin and end sections and log events and
 * metrics with no output or side effect.
 */
package com.quanerex.android.mlwebkit.landing.injectors.tracing;

public final class NoOpTracer implements com.quanerex.android.mlwebkit.landing.injectors.tracing.Tracer {
    @Override
    public final void beginSection(String sectionName) {
    }

    @Override
    public final void endSection() {
    }

    @Override
    public final void logEvent(String eventName) {
    }

    @Override
    public final void logMetric(String metricName) {
    }
}
