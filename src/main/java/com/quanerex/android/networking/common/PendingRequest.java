/*
 * Wraps a submitted task's Future so a caller can cancel it, interrupting it if running, and test
 * which Request it carries.
 */
package com.quanerex.android.networking.common;

import com.quanerex.android.networking.FutureRequest;
import com.quanerex.android.networking.Request;

import java.util.concurrent.Future;

@Deprecated
public class PendingRequest {

    private final Future<?> task;

    public PendingRequest(Future<?> task) {
        this.task = task;
    }

    public synchronized void cancel() {
        task.cancel(true);
    }

    public boolean isCancelled() {
        return task.isCancelled();
    }

    public boolean isMe(Request messageRequest) {
        // Compares by identity; the Future must be a FutureRequest or the cast fails.
        return ((FutureRequest) task).getRequest() == messageRequest;
    }
}
