/*
 * Supplies a value when called. The result type is left as Object.
 */
package com.quanerex.android.mlwebkit.core.interceptors;

public interface ResponseProvider {
    Object provide();
}
