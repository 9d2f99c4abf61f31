package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseChallenge
import com.quanerex.android.remedy.unified_onboarding.dtos.Action
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleErrorMessages
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel

/**
 * The opening-hours challenge ready for its screen: the wordings, the days of the week, the
 * default and most time ranges a card takes, and the cards the user had already saved.
 */
class OUSchedulerModel(
    token: String?,
    trackId: String?,
    trackInitiative: String?,
    last: Boolean,
    validations: List<*>?,
    errors: List<*>?,
    progress: ProgressModel?,
    explanation: Explanation?,
    action: Action?,
    val scheduleId: String?,
    val schedulerWordings: SchedulerWordings,
    val scheduleErrors: ScheduleErrorMessages?,
    val maxTimePeriods: Int,
    val defaultTimeRange: TimeRangeModel,
    val initialDayCards: List<ScheduleCardModel>,
    val initialHolidayCard: ScheduleCardModel?,
    val days: List<DayItemModel>
) : MiddleBaseChallenge(token, trackId, trackInitiative, last, validations, errors, progress, explanation, action) {

    /** The answer: the cards as the user leaves them. */
    val scheduleComponent = ScheduleComponent(scheduleId)
}
