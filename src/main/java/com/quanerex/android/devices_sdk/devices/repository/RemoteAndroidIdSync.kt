package com.quanerex.android.devices_sdk.devices.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.quanerex.android.devices_sdk.devices.AndroidIdProvider

/**
 * Brings the stored Android id up to date with the device's own (Settings.Secure.ANDROID_ID) and
 * announces the sync with the [AndroidIdProvider.SYNCED_ACTION] broadcast.
 */
class RemoteAndroidIdSync(private val repository: AndroidIdRepository) {

    /** Syncs when no id is stored yet, or always when [force] is set. */
    @SuppressLint("HardwareIds")
    @JvmOverloads
    fun syncAndroidId(context: Context, force: Boolean = false) {
        if (!force && repository.getId().isNotEmpty()) {
            return
        }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            repository.saveId(androidId)
        }
        context.sendBroadcast(Intent(AndroidIdProvider.SYNCED_ACTION).setPackage(context.packageName))
    }
}
