/*
 * Runs a suspending block up to times attempts. retry returns null once attempts run out, and
 * stops early on NoSuchFieldException after reporting it; retryWithDelay pauses with growing
 * delays and wraps the last failure in a new Exception. Both rethrow cancellation.
 */
package com.quanerex.android.device.register.managers

import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal object RetryManager {

    suspend fun <T> retry(
        times: Int = 5,
        block: suspend () -> T
    ): T? = try {
            (1 until times).forEach {
                // Other failures retry at once with no pause; the loop makes times minus one
                // attempts, so times of 1 or less leaves only the final call.
                try {
                    return@retry block()
                } catch (e: NoSuchFieldException) {
                    try {
                        CrashReporter.reportException(
                            TrackableException(
                                "DeviceRegistration: Unable to register user",
                                e
                            )
                        )
                    } catch (t: Exception) {
                        return@retry null
                    }
                    return@retry null
                } catch (ex: CancellationException) {
                    throw ex
                } catch (ex: Exception) {
                    // do nothing
                }
            }
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    suspend fun <T> retryWithDelay(
        times: Int = 5,
        initialDelay: Long = 5000, // 5 seconds
        maxDelay: Long = 7200000,  // 2 hours
        factor: Double = 2.0,
        block: suspend () -> T
    ): T {
        try {
            var currentDelay = initialDelay

            repeat(times - 1) {
                try {
                    return block()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // suspends for the current delay
                    delay(currentDelay)
                    // With the defaults the four pauses are 5, 10, 20 and 40 seconds; maxDelay
                    // caps growth at two hours.
                    currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
                }
            }
            return block() // Última tentativa
        }  catch (e: CancellationException) {
            throw e
        }  catch (e: Exception) {
            throw Exception("Error executing retryWithDelay", e)
        }

    }
}
