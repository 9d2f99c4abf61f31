/*
 * Wraps a Trace2 so that it is frozen. Callers can still read the wrapped trace's context, but any
 * attempt to start or stop it fails.
 */
package com.quanerex.android.metrics.trace;

import com.quanerex.android.metrics.MetricsContext;
import com.quanerex.android.metrics.Trace2;

/**
 * Trace that takes its context from a wrapped trace and rejects any start/stop call.
 */
public final class CloggedTrace implements Trace2 {

    public final Trace2 wrapped;

    public CloggedTrace(Trace2 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public MetricsContext getContext() {
        // The context is read from the wrapped trace on every call rather than cached, so it
        // always matches what the wrapped trace returns now.
        return wrapped.getContext();
    }

    @Override
    public void start() {
        throw new IllegalStateException(
                "This type of trace doesn't allow start/stop ops. as it's in a clogged state");
    }

    @Override
    public void stop() {
        throw new IllegalStateException(
                "This type of trace doesn't allow start/stop ops. as it's in a clogged state");
    }
}
