/*
 * Resource callback with two modes picked by the constructor. In listener mode, a successful file
 * is opened as an okio Source and handed with its key to a FileLoadListener, and the source is
 * closed once the listener returns. In latch mode, success and error both just count down a latch,
 * so a thread waiting on it resumes whatever the outcome.
 */
package com.quanerex.android.on.demand.resources.internal.listener;

import com.google.firebase.ml.modeldownloader.internal.MergedBase;
import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener;
import com.quanerex.android.on.demand.resources.internal.listener.notifier.ResourceCallback;
import com.quanerex.android.on.demand.resources.internal.streamer.OnDemandStreamer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okio.Source;

public final class DualCallback implements ResourceCallback {

    /**
     * Holds a FileLoadListener when kind is 0, otherwise a CountDownLatch.
     */
    public final Object target;
    /**
     * Holds the String key when kind is 0, otherwise the streamer.
     */
    public final Object argument;
    // 0 forwards to a FileLoadListener, any other value counts down a latch
    public final int kind;

    public DualCallback(
        final FileLoadListener fileLoadListener,
        final String key
    ) {
        // forwards the result to the listener for the given key
        kind = 0;
        target = fileLoadListener;
        argument = key;
    }

    public DualCallback(
        final OnDemandStreamer streamer,
        final CountDownLatch latch
    ) {
        // releases the latch once the request has finished
        kind = 1;
        target = latch;
        argument = streamer;
    }

    @Override
    public void onSuccess(final File file) {
        switch (kind) {
            case 0:
                try {
                    // try-with-resources closes the source right after the listener returns, so
                    // the listener must read it before returning. An IOException while opening or
                    // closing is reported to the same listener as a failure.
                    try (Source source = MergedBase.U(file)) {
                        ((FileLoadListener) target).onSuccess((String) argument, source);
                    }
                } catch (final IOException error) {
                    ((FileLoadListener) target).onFailure((String) argument, error);
                }
                break;
            // Any non-zero kind is handled as latch mode.
            default:
                ((CountDownLatch) target).countDown();
                break;
        }
    }

    @Override
    public void onError(final Throwable error) {
        switch (kind) {
            case 0:
                ((FileLoadListener) target).onFailure((String) argument, error);
                break;
            // Counting down on error too keeps a waiting thread from blocking forever on a failed
            // request.
            default:
                ((CountDownLatch) target).countDown();
                break;
        }
    }
}
