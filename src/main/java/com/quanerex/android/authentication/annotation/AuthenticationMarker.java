/*
 * Marker annotation with no members, kept at runtime so reflection can detect it.
 */
package com.quanerex.android.authentication.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AuthenticationMarker {
}
