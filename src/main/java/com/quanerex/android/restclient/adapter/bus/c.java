package com.quanerex.android.restclient.adapter.bus;

import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

/** The short form of {@link RequestBus}. */
public final class c extends RequestBus {

    private c() {
    }

    /** Registers the subscriber's handlers under the requester. */
    public static void d(Object subscriber, RequesterId requesterId) {
        register(subscriber, requesterId);
    }

    /** Unregisters the subscriber's handlers from the requester. */
    public static void e(Object subscriber, RequesterId requesterId) {
        unregister(subscriber, requesterId);
    }
}
