/*
 * Wraps a one-shot reply to a JavaScript caller so that an executor can run it later.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ExecutableTask;

/**
 * handle callbacks.
 */
public final class CallbackTask implements ExecutableTask {

    public final ResultCallback callback;
    public final String value;
    /**
     * Mode 0 passes value as the result with null failure data. Any other mode, not only 1, passes
     * value as the failure data with a null result.
     */
    public final int mode;

    public CallbackTask(final ResultCallback callback, final String value,
                        final int mode) {

        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void execute() {
        switch (mode) {
            case 0:
                this.callback.respond(this.value, null);
                break;
            default:
                this.callback.respond(null, this.value);
        }
    }
}
