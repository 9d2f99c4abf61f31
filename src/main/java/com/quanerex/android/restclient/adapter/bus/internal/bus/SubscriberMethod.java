/*
 * Pairs a subscriber Method with its generic parameter type and a private copy of its annotation
 * identifiers.
 */
package com.quanerex.android.restclient.adapter.bus.internal.bus;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class SubscriberMethod {

    /**
     * Method object for actual event handling
     */
    public final Method method;

    public final Type eventType;

    /**
     * Identifiers taken from the subscribe annotation.
     */
    public final int[] identifiers;

    public SubscriberMethod(final Method method, final int[] identifiers) {
        this.method = method;
        // Reads parameter 0, so the method needs at least one parameter.
        eventType = method.getGenericParameterTypes()[0];
        // Copying keeps later edits to the caller's array out of this object.
        this.identifiers = Arrays.copyOf(identifiers, identifiers.length);
    }
}
