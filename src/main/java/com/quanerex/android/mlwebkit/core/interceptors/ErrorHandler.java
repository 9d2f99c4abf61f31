/*
 * Receives a RequestErrorInfo. The result type is left as Object.
 */
package com.quanerex.android.mlwebkit.core.interceptors;

import com.quanerex.android.mlwebkit.core.error.RequestErrorInfo;

public interface ErrorHandler {
    Object handleError(RequestErrorInfo error);
}
