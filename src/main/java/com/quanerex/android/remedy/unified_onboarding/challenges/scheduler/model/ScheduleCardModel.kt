package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import java.util.UUID

/**
 * One card of the opening-hours challenge: the days it applies to (none for the holiday card),
 * its time ranges and whether it passed validation. Cards are replaced, never changed in place,
 * except for [state], which the validation sets.
 */
data class ScheduleCardModel @JvmOverloads constructor(
    val id: UUID = UUID.randomUUID(),
    val isHoliday: Boolean = false,
    val timeRanges: List<TimeRangeModel> = emptyList(),
    val selectedDays: List<String> = emptyList(),
    var state: State = State.VALID
) {
    enum class State { VALID, DAYS_ERROR, RANGES_ERROR }

    /** An all-day range stands alone, so no other range can be added next to it. */
    val hasAllDayRange: Boolean
        get() = timeRanges.any { it.allDay }

    val allDay: Boolean
        get() = hasAllDayRange

    val days: List<String>
        get() = selectedDays

    /** The holiday card is not tied to any day of the week. */
    val everyDay: Boolean
        get() = isHoliday
}
