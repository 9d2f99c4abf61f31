/*
 * Reruns a suspending action until it returns Success or its retries run out.
 */
package com.quanerex.android.mlwebkit.utils

class Retry(private val action: suspend () -> ActionUtils) {
    private val maxAttempts = 1
    private var attempts = 0

    suspend fun execute(): ActionUtils {
        val result = action()
        // Attempts never reset, so with maxAttempts 1 an instance makes at most two calls.
        return if (result is Success || attempts >= maxAttempts) {
            result
        } else {
            attempts++
            execute()
        }
    }
}
