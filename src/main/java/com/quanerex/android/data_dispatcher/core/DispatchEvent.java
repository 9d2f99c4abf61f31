/*
 * Declares an event that processes a Bundle, reports whether it is stale and registers or
 * unregisters subscribers.
 */
package com.quanerex.android.data_dispatcher.core;

import android.os.Bundle;

public interface DispatchEvent {

    void process(Bundle bundle);

    boolean isStale();

    boolean register(EventSubscriber subscriber);

    boolean unregister(EventSubscriber subscriber);
}
