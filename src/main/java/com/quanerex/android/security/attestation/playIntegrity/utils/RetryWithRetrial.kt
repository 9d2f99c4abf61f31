package com.quanerex.android.security.attestation.playIntegrity.utils

/**
 * Runs [block] (given the attempt number, from 1) up to [maxAttempts] times; between failed attempts it waits [delay] seconds, each
 * wait [backoffMultiplier] times the one before. The last failure reaches the caller.
 */
internal suspend fun withRetrial(
    maxAttempts: Int,
    delay: Long = 0L,
    backoffMultiplier: Double = 1.0,
    block: suspend (attempt: Int) -> Any?
): Any? = retryIO(
    maxAttempts = maxAttempts,
    initialDelay = delay,
    maxDelay = 60L,
    multiplier = backoffMultiplier
) { attempt -> block(attempt) }
