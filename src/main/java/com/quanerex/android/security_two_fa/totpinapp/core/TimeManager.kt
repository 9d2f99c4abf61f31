package com.quanerex.android.security_two_fa.totpinapp.core

import android.content.Context
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences

/**
 * The clock the one-time codes use: the device clock corrected by the offset to the server's clock,
 * learnt from the server's responses and kept in the OTP preferences when there are any.
 */
class TimeManager internal constructor(private val preferences: OtpPreferences?) {

    constructor() : this(null)

    private var offsetMillis: Long? = null

    /**
     * Learns the server's time ([serverTimeMillis], epoch ms; null when the response had none).
     */
    fun setServerTime(serverTimeMillis: Long?) {
        if (serverTimeMillis == null) {
            return
        }
        val offset = serverTimeMillis - System.currentTimeMillis()
        offsetMillis = offset
        preferences?.let {
            synchronized(OtpPreferences.lock) {
                it.getPreferences().edit().putLong(OFFSET_KEY, offset).apply()
            }
        }
    }

    fun updateServerTime(utcTimeInMillis: Long?) = setServerTime(utcTimeInMillis)

    /** The server time in ms. */
    fun currentTimeMillis(): Long = System.currentTimeMillis() + offset()

    /** The server time in seconds. */
    fun currentTime(): Long = currentTimeMillis() / 1000

    fun currentTimeSeconds(): Long = currentTime()

    private fun offset(): Long {
        offsetMillis?.let { return it }
        val stored = preferences?.let {
            synchronized(OtpPreferences.lock) { it.getPreferences().getLong(OFFSET_KEY, 0L) }
        } ?: 0L
        offsetMillis = stored
        return stored
    }

    companion object {
        private const val OFFSET_KEY = "server_time_offset_millis"

        internal val newInstance: (Context) -> TimeManager = TimeManagerFactory

        internal val factory: (Context) -> TimeManager = TimeManagerFactory
    }
}
