package com.quanerex.android.mlwebkit.webkitcomponent.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A scoped job that manages multiple coroutine launches. This implementation makes
 * the call to [launch] thread safe.
 */
class JobMultipleScope {
    /**
     * Blocks are dispatched to the main thread, and because the job is a SupervisorJob, one
     * failing block does not cancel the others.
     */
    private val mainDispatcher = Dispatchers.Main
    val job = SupervisorJob()

    /**
     * Concurrent callers are serialized on this instance.
     */
    @Synchronized
    fun launch(block: ExecutableTask) {
        CoroutineScope(job + mainDispatcher).launch {
            // A block whose coroutine starts after the job stops being active is skipped.
            if (job.isActive) {
                block.execute()
            }
        }
    }
}
