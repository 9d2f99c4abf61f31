/*
 * A suspending scope lambda that rethrows its captured throwable inside whichever coroutine
 * invokes it.
 */
package com.quanerex.android.startupinitializer.application

import kotlinx.coroutines.CoroutineScope

internal class ExceptionHandlerContextLambda(
    private val throwable: Throwable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        throw throwable
    }
}
