/*
 * Hands a single value from one coroutine to another over a rendezvous channel, then closes it.
 */
package com.quanerex.android.mlwebkit.utils.coroutines

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException

class SingleChannel {
    private val channel = Channel<Any?>()

    suspend fun receive(): Any? = try {
        channel.receive()
    } catch (e: ClosedReceiveChannelException) {
        // Once closed, receive returns null instead of throwing.
        null
    }


    suspend fun send(value: Any?) {
        // Suspends until a receiver takes the value.
        channel.send(value)
        channel.close()
    }

    fun cancel(value: Any?) {
        // Hands the value to the receiver waiting in receive, then closes.
        channel.trySend(value)
        channel.close()
    }
}
