package com.quanerex.android.restclient.adapter.bus;

import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

/** Hands the answer of a bus request to its bus. */
public final class BusDelivery {

    private BusDelivery() {
    }

    public static void deliver(Object event, RequestBus bus, int requestId, RequesterId requesterId) {
        bus.post(event, requestId, requesterId);
    }
}
