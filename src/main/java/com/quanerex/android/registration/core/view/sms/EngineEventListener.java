/*
 * Adapts a dispatcher Subscriber to a handler: it subscribes to events of class c, asks for
 * delivery on the caller's thread, and forwards each received Bundle to the handler's y method.
 */
package com.quanerex.android.registration.core.view.sms;

import android.os.Bundle;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.c;

public final class EngineEventListener implements Subscriber
{
    public final int mode;
    public final d handler;

    public EngineEventListener(final d handler, final int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final Class engineClass() {
        return c.class;
    }

    @Override
    public final ThreadMode threadMode() {
        // Both branches return CALLER, so the mode value has no effect on threading; onEvent
        // likewise ignores it.
        switch (mode) {
            case 0: {
                return ThreadMode.CALLER;
            }
            default: {
                return ThreadMode.CALLER;
            }
        }
    }

    @Override
    public final void onEvent(final Bundle bundle) {
        switch (mode) {
            default: {
                handler.y(bundle);
                return;
            }
        }
    }
}
