package com.quanerex.android.commons.data.dispatcher;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.base.BaseEngine;

/**
 * Receives the events dispatched on the topics it subscribed to (see {@link DataDispatcher}).
 */
public interface Subscriber {

    void onEvent(Bundle bundle);

    /** The engine class that delivers to this subscriber; a topic keeps one engine per class. */
    default Class<?> engineClass() {
        return BaseEngine.class;
    }

    default ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }
}
