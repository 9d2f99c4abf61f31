/*
 * Handles exceptions delivered to it as a coroutine context element by writing the throwable's
 * full stack trace as a single error log entry, and it keeps no state between calls.
 */
package com.quanerex.android.flox.utils;

import java.util.Objects;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import com.quanerex.android.commons.utils.logging.Logger2;

public final class FloxCoroutineExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable th) {
        Objects.toString(th);
        // Logs the throwable and its stack trace under the fixed scope tag.
        Logger2.logErrorWithArgs("FloxCoroutineScope", "%s", Log.getStackTraceString(th));
    }

    public FloxCoroutineExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key is what lets a coroutine context find
        // this element as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }
}
