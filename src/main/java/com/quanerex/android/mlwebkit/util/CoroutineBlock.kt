package com.quanerex.android.mlwebkit.util

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class CoroutineBlock {

    // Runs every command concurrently and blocks until all of them have finished
    fun runBlocking(commandFunc: List<() -> Any?>) = kotlinx.coroutines.runBlocking {
        commandFunc.map {
            // If any command throws, the others are cancelled and runBlocking rethrows it.
            async { it() }
        }.awaitAll()
    }
}
