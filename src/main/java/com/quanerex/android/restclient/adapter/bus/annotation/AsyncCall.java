package com.quanerex.android.restclient.adapter.bus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method whose answer goes through the request bus to the handlers of the same identifier (see {@link RequestHandler}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncCall {
    /**
     * Only methods answering a PendingRequest go through the bus, so a suspending method needs none.
     */
    int identifier() default 0;
}
