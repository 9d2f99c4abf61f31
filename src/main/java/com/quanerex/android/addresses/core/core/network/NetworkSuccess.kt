package com.quanerex.android.addresses.core.core.network

/**
 * HTTP response of 2xx [code]. [body] is never null.
 */
data class NetworkSuccess(
    val body: Any
) : NetworkConfig() {
    /**
     * Printed as Success rather than NetworkSuccess.
     */
    override fun toString(): String = "Success(body=$body)"
}
