/*
 * Wraps one subscriber and its bundle as a Runnable so a single delivery can be handed to a thread
 * or executor. When run, it passes both to the main or background delivery method of
 * EventDispatcherImpl, chosen by the stored mode.
 */
package com.quanerex.android.data_dispatcher.core.base;

import android.os.Bundle;

import com.quanerex.android.data_dispatcher.core.EventSubscriber;

public final class DispatchRunnable implements Runnable {

    public final int mode;
    public final EventSubscriber dispatcher;
    public final Bundle bundle;

    public DispatchRunnable(final EventSubscriber dispatcher, final Bundle bundle, final int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Only mode 0 takes the main path; every other value, negatives included, falls
            // through to background delivery.
            case 0:
                EventDispatcherImpl.deliverMain(dispatcher, bundle);
                break;
            default:
                EventDispatcherImpl.deliverBackground(dispatcher, bundle);
                break;
        }
    }
}
