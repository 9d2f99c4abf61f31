package com.quanerex.android.commons.serialization.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One subtype of a polymorphic model: the class read when the type property holds {@link #name()}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubType {
    String name();

    Class<?> value();
}
