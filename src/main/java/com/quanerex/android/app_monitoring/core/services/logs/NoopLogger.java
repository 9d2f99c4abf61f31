package com.quanerex.android.app_monitoring.core.services.logs;

/**
 * Representation of the *nothing* for [LogListener].
 */
public final class NoopLogger implements LogListener {
    /**
     * Ignores the event, even null, and only prints a fixed marker.
     */
    @Override
    public final void log(final com.facebook.imagepipeline.core.Quadruple event) {
        System.out.print("NoopLog");
    }
}
