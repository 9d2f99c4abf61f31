/*
 * A dispatcher Subscriber that forwards each dispatched Bundle, together with the stored payload,
 * to PickImageStrategy.handleActivityResult for the stored handler. It names BaseEngine as its
 * engine class and asks for ThreadMode.CALLER.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine;

public final class EventListenerAdapter implements Subscriber {

    public final PickImageStrategy handler;

    /**
     * Captured once at construction and passed on unchanged with every event.
     */
    public final Object payload;

    public EventListenerAdapter(PickImageStrategy handler, Object payload) {
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public final Class engineClass() {
        return BaseEngine.class;
    }

    @Override
    public final void onEvent(Bundle bundle) {
        PickImageStrategy.handleActivityResult(this.handler, this.payload, bundle);
    }

    @Override
    public final ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }
}
