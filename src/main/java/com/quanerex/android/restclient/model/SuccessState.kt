/*
 * Holds a successful response's nullable value; the Throwable constructor leaves that value null.
 */
package com.quanerex.android.restclient.model

class SuccessState<out V : Any> : ResponseState<V> {
    var value: @UnsafeVariance V? = null

    constructor(value: @UnsafeVariance V?) {
        this.value = value
    }

    constructor(exception: Throwable)
}
