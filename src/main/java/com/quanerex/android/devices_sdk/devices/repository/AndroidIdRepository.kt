package com.quanerex.android.devices_sdk.devices.repository

import android.content.Context

/**
 * Keeps the device's Android id in the app's preferences.
 */
class AndroidIdRepository(context: Context) {

    private val preferences =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The stored id, or an empty string while none was stored. */
    fun getId(): String = preferences.getString(KEY_ANDROID_ID, null) ?: ""

    fun saveId(id: String) {
        preferences.edit().putString(KEY_ANDROID_ID, id).apply()
    }

    private companion object {
        const val PREFERENCES = "devices_sdk_android_id"
        const val KEY_ANDROID_ID = "android_id"
    }
}
