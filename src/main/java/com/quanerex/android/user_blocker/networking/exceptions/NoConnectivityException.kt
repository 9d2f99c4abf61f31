package com.quanerex.android.user_blocker.networking.exceptions

import java.io.IOException

/**
 * Thrown by the connectivity interceptors when the device has no network.
 */
class NoConnectivityException : IOException("No connectivity")
