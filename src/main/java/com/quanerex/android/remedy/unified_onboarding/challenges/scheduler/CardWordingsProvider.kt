package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardWidget
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleErrorMessages

internal class CardWordingsProvider(
    private val viewModel: SchedulerViewModel,
) : Function0<ScheduleCardWidget.Wordings> {
    /**
     * Builds fresh wordings from the view model's challenge on every call: the card titles, the
     * buttons and the range labels of the challenge's wordings, and its error messages.
     */
    override fun invoke() = viewModel.getModel().let { model ->
        ScheduleCardWidget.Wordings(
            holidayCardTitle = model.schedulerWordings.holidayCardTitle,
            regularCardTitle = model.schedulerWordings.daysCardTitle,
            deleteHolidayCardTitle = model.schedulerWordings.deleteHolidayCardButtonTitle,
            deleteRegularCardTitle = model.schedulerWordings.deleteCardButtonTitle,
            addTimeRange = model.schedulerWordings.addTimeRangeButtonTitle,
            opening = model.schedulerWordings.openDropdownLabel,
            closing = model.schedulerWordings.closeDropdownLabel,
            allDayLabel = model.schedulerWordings.openAllDayDropdownValue,
            removeRangeImage = model.schedulerWordings.deleteTimeButtonODRImage,
            errorWordings = model.scheduleErrors ?: ScheduleErrorMessages(null, null)
        )
    }
}
