package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardWidget

internal class CardWordingsProvider(
    private val viewModel: SchedulerViewModel,
) : Function0<ScheduleCardWidget.Wordings> {
    /**
     * Builds fresh wordings from the view model on every call. openUntil is fed from the opening
     * wording, and previewWordings from defaultWordings rather than wordings.
     */
    override fun invoke() = ScheduleCardWidget.Wordings(
        addTimeRange = viewModel.model.wordings.addTimeRange,
        allDayLabel = viewModel.model.wordings.allDayLabel,
        closing = viewModel.model.wordings.closing,
        deleteHolidayCardTitle = viewModel.model.wordings.deleteHolidayCardTitle,
        deleteRegularCardTitle = viewModel.model.wordings.deleteRegularCardTitle,
        errorWordings = viewModel.model.wordings.errorWordings,
        holidayCardTitle = viewModel.model.wordings.holidayCardTitle,
        removeRangeImage = viewModel.model.wordings.removeRangeImage,
        openUntil = viewModel.model.wordings.opening,
        previewWordings = viewModel.model.defaultWordings
    )
}
