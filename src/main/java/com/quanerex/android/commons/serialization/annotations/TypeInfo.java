package com.quanerex.android.commons.serialization.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the JSON property whose value picks the {@link SubType} of a polymorphic model, and the class
 * used when no subtype matches.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeInfo {
    String property();

    Class<?> defaultImpl() default Void.class;
}
