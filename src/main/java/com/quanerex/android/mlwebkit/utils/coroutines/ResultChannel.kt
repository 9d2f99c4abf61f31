package com.quanerex.android.mlwebkit.utils.coroutines

import kotlinx.coroutines.channels.Channel

/**
 * Hands one result from a callback (which cannot suspend) to a coroutine waiting in [receive].
 * Only the latest result is kept until it is received.
 */
class ResultChannel<T> {

    private val channel = Channel<T>(Channel.CONFLATED)

    fun send(value: T) {
        channel.trySend(value)
    }

    suspend fun receive(): T = channel.receive()
}
