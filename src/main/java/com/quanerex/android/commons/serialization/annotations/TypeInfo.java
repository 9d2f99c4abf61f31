package com.quanerex.android.commons.serialization.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Makes a model polymorphic: the JSON property {@link #property()} names the subclass (see
 * {@link SubTypes}); {@link #defaultImpl()} is used when the name is missing or unknown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeInfo {
    String property() default "type";

    Class<?> defaultImpl() default Void.class;
}
