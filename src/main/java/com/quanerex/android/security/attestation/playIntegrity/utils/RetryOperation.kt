/*
 * Runs a suspending block up to maxAttempts times with a 1-based attempt number, sleeping with
 * capped exponential backoff after caught failures.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import kotlinx.coroutines.delay

internal suspend fun <T> retryIO(
    maxAttempts: Int = Int.MAX_VALUE,
    initialDelay: Long = 1,
    maxDelay: Long = 60,
    multiplier: Double = 1.0,
    block: suspend (attempt: Int) -> T
): T {

    // Seconds become milliseconds: with initialDelay 5 and multiplier 2, waits are 5s, 10s, 20s,
    // capped at maxDelay.
    var currentDelay = initialDelay * 1000
    var attempt = 0

    repeat(maxAttempts - 1) {
        try {
            return block(++attempt)
        } catch (e: Exception) {
            delay(currentDelay)
            currentDelay = (currentDelay * multiplier).toLong().coerceAtMost(maxDelay * 1000)
        }
    }

    // The last call is not caught, so its failure reaches the caller.
    return block(++attempt)
}
