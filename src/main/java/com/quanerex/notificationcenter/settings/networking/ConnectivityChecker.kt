package com.quanerex.notificationcenter.settings.networking

/**
 * Tells whether the device can reach the network before a settings request is made.
 */
interface ConnectivityChecker {
    fun isConnected(): Boolean
}
