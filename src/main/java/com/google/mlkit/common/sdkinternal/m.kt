package com.google.mlkit.common.sdkinternal

import java.util.concurrent.Executor

/**
 * A task waiting in the serial queue of [i] (its o/q/r members): [b] runs on [a] once the task
 * before it has finished.
 */
class m(
    @JvmField val a: Executor,
    @JvmField val b: Runnable,
)
