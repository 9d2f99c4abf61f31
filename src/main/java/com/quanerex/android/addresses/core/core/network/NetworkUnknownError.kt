package com.quanerex.android.addresses.core.core.network

/**
 * Unknown error during network call.
 */
data class NetworkUnknownError(val error: Throwable?) : NetworkConfig() {
    /**
     * error is null when a response arrived but could not be classified.
     */
    override fun toString(): String = "UnknownError(error=$error)"
}
