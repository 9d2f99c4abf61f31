package com.quanerex.android.startupinitializer.application;

import com.google.firebase.ml.modeldownloader.internal.q;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.c0;
import kotlinx.coroutines.internal.k;

/**
 * Handles throwables coming from {@link com.quanerex.android.startupinitializer.application.scope.StartupScope}'s
 * by launching a coroutine with them.
 */

public final class StartupExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public void handleException(final CoroutineContext context, final Throwable throwable) {
        // Every throwable is passed into a new
        // StartupDependenciesContainer$exceptionHandlerContext$1$1 coroutine body rather than
        // handled on this thread.
        q.l(com.google.firebase.a.b(k.a_2), null, null,
                new StartupDependenciesContainer$exceptionHandlerContext$1$1(throwable, null), 3);
    }

    public StartupExceptionHandler() {
        // c0.a is the key this element is stored and looked up under in a coroutine context.
        super(c0.a);
    }
}
