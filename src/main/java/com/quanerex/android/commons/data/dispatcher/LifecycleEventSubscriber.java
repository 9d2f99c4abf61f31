package com.quanerex.android.commons.data.dispatcher;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * A {@link Subscriber} of the lifecycle topic: each event published by
 * {@link com.quanerex.android.data_dispatcher.core.LifecycleDispatcher} reaches
 * {@link #onEventHandled(Lifecycle.Event)}.
 */
public interface LifecycleEventSubscriber extends Subscriber {

    void onEventHandled(Lifecycle.Event event);

    @Override
    default void onEvent(Bundle bundle) {
        String name = bundle.getString(DataDispatcher.LIFECYCLE_EVENT_KEY);
        onEventHandled(name == null ? null : Lifecycle.Event.valueOf(name));
    }
}
