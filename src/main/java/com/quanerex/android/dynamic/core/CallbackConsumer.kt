package com.quanerex.android.dynamic.core

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin callback to an RxJava Consumer. In mode 0 a value that is not a Throwable throws
 * ClassCastException.
 */
class CallbackConsumer(
    private val callback: (Any?) -> Unit,
    private val mode: Int
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (mode) {
            // Mode 0 reports the received error as a failed Result; the others forward the value
            0 -> callback(Result.failure<Any?>(t as Throwable))
            else -> callback(t)
        }
    }
}
