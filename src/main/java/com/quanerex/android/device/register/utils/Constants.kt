/*
 * Shared HTTP status codes, retry counts and delay bounds used by device registration.
 */
package com.quanerex.android.device.register.utils

object Constants {
    private const val SUCCESS_LOW_RANGE = 200
    private const val SUCCESS_HIGH_RANGE = 201
    /**
     * Inclusive range, so only 200 and 201 count as success.
     */
    val SUCCESS_RANGE = SUCCESS_LOW_RANGE..SUCCESS_HIGH_RANGE
    const val INVALID_TOKEN = 404

    const val DELAY_FACTOR = 2.0

    const val MAX_RETRY_SIMPLE = 5
    const val MAX_RETRY_WITH_DELAY = 5
    const val MAX_RETRIES_ADVERTISING_ID = 10
    const val INITIAL_DELAY_MILLISECONDS = 5_000L
    /**
     * 2 * 60 * 60 * 1,000 = 7,200,000 ms, which is two hours.
     */
    const val MAX_DELAY_MILLISECONDS = 2 * 60 * 60 * 1_000L

    const val MOBILE_BASE_URL = "https://mobile.shop.example"
}
