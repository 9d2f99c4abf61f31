/*
 * Gives a coroutine scope whose coroutines run on the given dispatcher, share one Job and carry a
 * FloxCoroutineExceptionHandler.
 */
package com.quanerex.android.flox.utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class FloxCoroutineScope(private val dispatcher: CoroutineDispatcher): CoroutineScope {

    /**
     * Cancelling this job cancels every coroutine launched in the scope.
     */
    val job: Job = Job()

    private val scopeElement = FloxCoroutineExceptionHandler()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job + scopeElement
}
