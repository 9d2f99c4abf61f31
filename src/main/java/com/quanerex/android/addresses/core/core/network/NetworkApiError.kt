/*
 * Non-2xx response whose error body was converted, paired with its HTTP status code.
 */
package com.quanerex.android.addresses.core.core.network

/**
 * API response error.
 */
data class NetworkApiError(
    val body: Any,
    val code: Int
) : NetworkConfig() {
    override fun toString(): String = "ApiError(body=$body, code=$code)"
}
