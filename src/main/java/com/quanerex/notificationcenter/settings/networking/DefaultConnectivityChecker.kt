/*
 * Walks from the connectivity service to the active network to its capabilities; a missing link at
 * any step counts as not connected.
 */
package com.quanerex.notificationcenter.settings.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connected when the active network of the device has internet capability.
 */
class DefaultConnectivityChecker(private val context: Context) : ConnectivityChecker {

    override fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        // An active network that lacks the internet capability also reads as not connected.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
