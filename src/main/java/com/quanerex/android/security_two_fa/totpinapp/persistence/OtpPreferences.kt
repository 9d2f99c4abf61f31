/*
 * Opens one private SharedPreferences file by its fixed name on every call, and keeps a single
 * shared lock object in the companion.
 */
package com.quanerex.android.security_two_fa.totpinapp.persistence

import android.content.Context
import android.content.SharedPreferences

internal class OtpPreferences(private val context: Context) {

    fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences("MELI_OTP_PREFERENCES", Context.MODE_PRIVATE)
    }

    internal companion object {
        val lock = Any()
    }
}
