/*
 * Abstract base that stores an ErrorCodeContext and a retry callback for subclasses; it declares
 * no abstract methods of its own.
 */
package com.quanerex.android.mlwebkit.page.ui;

import com.quanerex.android.errorhandler.utils.ErrorCodeContext;

import kotlin.jvm.functions.Function0;

public abstract class PageErrorHandler {
    public final ErrorCodeContext errorHandler;
    public final Function0 onRetry;

    public PageErrorHandler(Function0 onRetry, ErrorCodeContext errorHandler) {
        this.onRetry = onRetry;
        this.errorHandler = errorHandler;
    }
}
