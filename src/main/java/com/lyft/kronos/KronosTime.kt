package com.lyft.kronos

/**
 * Time reading together with the age of the NTP sync it is based on.
 *
 * @property posixTimeMs - POSIX (UNIX) time in milliseconds
 * @property timeSinceLastNtpSyncMs - Time elapsed since the last NTP sync, in milliseconds.
 */
data class KronosTime(val posixTimeMs: Long, val timeSinceLastNtpSyncMs: Long?)
