package com.quanerex.android.remedy.core.networking.exceptions

import java.io.IOException

/**
 * Thrown by the remedy connectivity interceptor when the device has no network.
 */
class NoConnectivityException : IOException("No connectivity")
