package com.quanerex.android.xprod_flox_components.core.framework.flox.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a flox event with its type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FloxEvent2 {
    /**
     * The type of the event.
     */
    String eventType();
}
