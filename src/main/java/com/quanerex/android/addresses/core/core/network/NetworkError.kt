package com.quanerex.android.addresses.core.core.network

import java.io.IOException

/**
 * Exception while parsing response or I/O exception.
 */
data class NetworkError(val error: IOException?) : NetworkConfig()
