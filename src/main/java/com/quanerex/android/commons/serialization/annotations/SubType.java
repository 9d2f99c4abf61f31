package com.quanerex.android.commons.serialization.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One subclass of a polymorphic model: the value of the {@link TypeInfo#property()} that selects it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface SubType {
    String name();

    Class<?> value();
}
