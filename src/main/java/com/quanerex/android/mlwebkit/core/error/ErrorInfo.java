/*
 * Base error record. The code is a nullable Integer, and WebKitClient passes null when no error
 * object is given.
 */
package com.quanerex.android.mlwebkit.core.error;

public abstract class ErrorInfo {
    public final Integer errorCode;

    public ErrorInfo(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
