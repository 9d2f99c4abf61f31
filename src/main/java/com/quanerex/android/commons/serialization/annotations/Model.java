package com.quanerex.android.commons.serialization.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose instances are read from and written to JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Model {
}
