/*
 * Declares an empty interface with no members in this package.
 */
package com.datadog.android.core.internal.constraints;

public interface a {
}
