/*
 * A coroutine dispatcher that hands every dispatched block straight to the wrapped executor
 * service, so coroutines using it run on that pool's threads.
 */
package com.quanerex.android.startupinitializer.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext

class ExecutorDispatcher(
    private val executor: ExecutorService
) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.asCoroutineDispatcher().plus(context)
        executor.execute(block)
    }
}
