package com.quanerex.android.startupinitializer.application;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Handles throwables coming from {@link com.quanerex.android.startupinitializer.application.scope.StartupScope}'s
 * by launching a coroutine with them.
 */

public final class StartupExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public void handleException(final CoroutineContext context, final Throwable throwable) {
        // Every throwable is passed into a new coroutine on the main dispatcher, which throws it
        // there rather than handling it on this thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                    @Override
                    public Object invoke(final CoroutineScope scope, final Continuation<? super Unit> continuation) {
                        return StartupExceptionHandler.<RuntimeException>rethrow(throwable);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Object rethrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }

    public StartupExceptionHandler() {
        // The key this element is stored and looked up under in a coroutine context.
        super(CoroutineExceptionHandler.Key);
    }
}
