/*
 * Represents a wall-clock time as an hour and a minute. It parses from and prints to "HH:mm" text.
 * Comparison runs hour first, then minute, which lets time ranges use the plain comparison
 * operators. Equality and hashing are written by hand over the same two fields.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TimeModel(
    private val hour: Int,
    private val minute: Int
) {

    companion object {

        private const val SEPARATOR = ":"

        /**
         * The value is built once on first access and then shared, so parse failures return this
         * same instance.
         */
        val ZERO: TimeModel by lazy {
            TimeModel(
                hour = 0,
                minute = 0
            )
        }

        // Parses "HH:mm"; falls back to ZERO unless exactly two numbers are found.
        fun parse(time: String): TimeModel {
            // Non-numeric pieces are dropped rather than failing, so "ab:12:30" becomes [12, 30]
            // and parses as 12:30. No range check is made, so "25:99" is accepted and only isValid
            // rejects it.
            val timeParsed = time.split(":").mapNotNull { it.toIntOrNull() }

            if (timeParsed.size != 2) {
                return ZERO
            }

            return TimeModel(timeParsed.first(), timeParsed.last())
        }
    }

    /**
     * Declaring this operator makes <, <=, > and >= work on TimeModel values. For example, 09:30 <
     * 10:05 because the hours differ, and 10:05 < 10:20 because the minutes decide.
     */
    operator fun compareTo(other: TimeModel): Int =
        if (hour > other.hour) {
            1
        } else if (hour < other.hour) {
            -1
        } else {
            when {
                minute > other.minute -> 1

                minute < other.minute -> -1

                else -> 0
            }
        }

    private fun formatTwoDigits(value: Int): String = value.toString().padStart(2, '0')

    /**
     * Each part is padded to two digits, so 9:5 prints as "09:05".
     */
    override fun toString(): String = "${formatTwoDigits(hour)}$SEPARATOR${formatTwoDigits(minute)}"

    fun isValid(): Boolean = hour in (0..23) && minute in (0..59)

    fun isMidnight(): Boolean = hour == 0 && minute == 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TimeModel) {
            return false
        }

        if (hour != other.hour) {
            return false
        }
        if (minute != other.minute) {
            return false
        }
        return true
    }

    /**
     * Uses the same two fields as equals, so equal times always hash alike.
     */
    override fun hashCode(): Int {
        var result = hour
        result = 31 * result + minute
        return result
    }
}
