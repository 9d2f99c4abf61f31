package com.google.mlkit.common.sdkinternal

import java.util.concurrent.Executor

/**
 * A task waiting in the serial queue of [MergedDiskCacheEditor] (its execute, scheduleNext and executeNext members): [runnable]
 * runs on [executor] once the task before it has finished.
 */
class QueuedTask(
    @JvmField val executor: Executor,
    @JvmField val runnable: Runnable,
)
