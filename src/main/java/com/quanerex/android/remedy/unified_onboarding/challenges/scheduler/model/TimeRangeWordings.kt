/*
 * Carries the four labels of a time-range row: the opening, closing and all-day titles, plus the
 * remove-icon text. The hand-written equals and hashCode compare the same four fields in the same
 * order.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TimeRangeWordings(
    val openingTitle: String,
    val closingTitle: String,
    val allDayTitle: String,
    val removeIconODR: String
) {

    /**
     * Folds each field's hash in declaration order with the multiplier 31. It covers exactly the
     * fields equals checks, so equal wordings always hash the same.
     */
    override fun hashCode(): Int {
        var result = openingTitle.hashCode()
        result = 31 * result + closingTitle.hashCode()
        result = 31 * result + allDayTitle.hashCode()
        result = 31 * result + removeIconODR.hashCode()
        return result
    }

    /**
     * The fields are checked one at a time, returning false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TimeRangeWordings) {
            return false
        }

        if (openingTitle != other.openingTitle) {
            return false
        }
        if (closingTitle != other.closingTitle) {
            return false
        }
        if (allDayTitle != other.allDayTitle) {
            return false
        }
        if (removeIconODR != other.removeIconODR) {
            return false
        }
        return true
    }
}
