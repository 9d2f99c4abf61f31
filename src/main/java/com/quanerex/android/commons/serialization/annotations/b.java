package com.quanerex.android.commons.serialization.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The short form of {@link SubType}, used inside {@link c}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface b {
    String name();

    Class<?> value();
}
