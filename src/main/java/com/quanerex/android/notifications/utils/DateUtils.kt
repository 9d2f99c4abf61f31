package com.quanerex.android.notifications.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates of scheduled notifications: ISO-8601 texts (with or without milliseconds and with a zone
 * offset or "Z") read as instants, and the current instant to compare them with.
 */
object DateUtils {

    private val PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    /** Null when the text is null or matches none of the patterns; a text without zone is UTC. */
    @JvmStatic
    fun parseStringToDateUTC(date: String?): Date? {
        if (date.isNullOrEmpty()) {
            return null
        }
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.isLenient = false
            try {
                return format.parse(date)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    @JvmStatic
    fun getCurrentUtcDate(): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

    /** The date [seconds] later; null for a null date. */
    @JvmStatic
    fun addSeconds(date: Date?, seconds: Int): Date? {
        if (date == null) {
            return null
        }
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        calendar.add(Calendar.SECOND, seconds)
        return calendar.time
    }
}
