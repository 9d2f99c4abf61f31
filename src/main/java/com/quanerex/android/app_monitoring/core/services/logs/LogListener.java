package com.quanerex.android.app_monitoring.core.services.logs;

/**
 * Implementations receive every event that LogDispatcher.log is given.
 */
public interface LogListener {
    /**
     * Sends the log event.
     */
    void log(com.facebook.imagepipeline.core.Quadruple event);
}
