/*
 * Holds the text labels a scheduler screen shows: titles for the day and holiday cards, dropdown
 * labels, and captions for adding or deleting times, cards and holidays. Being Parcelable, it can
 * pass through Android bundles and saved state.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, private ones included, so the four private titles
 * and the time format still travel in the parcel.
 */
@Model
@Parcelize
data class SchedulerWordings(
    val daysCardTitle: String,
    val holidayCardTitle: String,
    val openDropdownLabel: String,
    val closeDropdownLabel: String,
    val deleteTimeButtonODRImage: String,
    val addTimeRangeButtonTitle: String,
    val deleteCardButtonTitle: String,
    val deleteHolidayCardButtonTitle: String,
    private val openAllDayTitle: String,
    private val saveButtonTitle: String,
    private val cancelButtonTitle: String,
    val addHolidaysButtonTitle: String,
    val addRegularDaysButtonTitle: String,
    val openAllDayDropdownValue: String,
    private val timeFormat: String
) : Parcelable
