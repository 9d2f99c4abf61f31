package com.quanerex.android.commons.serialization.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The subtypes of a polymorphic model, by the value of its {@link TypeInfo#property()}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubTypes {
    SubType[] value();
}
