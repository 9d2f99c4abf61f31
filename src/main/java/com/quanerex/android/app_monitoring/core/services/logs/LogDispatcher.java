package com.quanerex.android.app_monitoring.core.services.logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite implementation of [LogListener] that manages a collection of logs listeners and delegates all
 * logs calls to each of them.
 */
public final class LogDispatcher implements LogListener {
    public final List<LogListener> listeners;

    public LogDispatcher() {
        listeners = new ArrayList<>();
    }

    @Override
    public final void log(final com.facebook.imagepipeline.core.Quadruple event) {
        // Listeners run in list order; an empty list does nothing, and an exception from one
        // listener skips the rest.
        for (LogListener listener : listeners) {
            listener.log(event);
        }
    }
}
