/*
 * Supplies a device id and constant retry settings.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import android.content.Context
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

internal class ConfigService {
    fun getDeviceId(context: Context): String? {
        // Any exception from the device profile lookup is swallowed and becomes null, so callers
        // must handle a missing id.
        return runCatching {
            MobileDeviceProfileSession.getDeviceId(context)
        }.getOrNull()
    }

    val maxAttempts: Int = 3
    val backoffMultiplier: Double = 2.0
    val retryDelay: Long = 5L
}
