/*
 * Describes one opening period, from an opening time to a closing time, with an all-day flag. It
 * uses TimeModel comparisons to test whether a time falls inside the period and whether the period
 * is well formed.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.util.UUID

@Model
data class TimeRangeModel @JvmOverloads constructor(
    val id: UUID = UUID.randomUUID(),
    val opening: TimeModel,
    val closing: TimeModel,
    val allDay: Boolean = false
) {
    companion object

    /**
     * Both ends are inclusive, so 09:00–12:00 includes 12:00.
     */
    fun includesTime(time: TimeModel): Boolean =
        opening <= time && time <= closing

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TimeRangeModel) {
            return false
        }

        // The id is part of equality, so two ranges with identical times but different ids are not
        // equal.
        if (id != other.id) {
            return false
        }
        if (opening != other.opening) {
            return false
        }
        if (closing != other.closing) {
            return false
        }
        if (allDay != other.allDay) {
            return false
        }
        return true
    }

    /**
     * The opening must be strictly earlier than the closing. So 00:00–00:00, and a range that
     * crosses midnight such as 22:00–02:00, are both invalid.
     */
    fun isValid(): Boolean = opening.isValid() && closing.isValid() && opening < closing

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + opening.hashCode()
        result = 31 * result + closing.hashCode()
        result = 31 * result + if (allDay) 1 else 0
        return result
    }
}
