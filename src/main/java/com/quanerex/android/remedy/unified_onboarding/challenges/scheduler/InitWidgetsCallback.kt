/*
 * Seeds the view model's cards, selected holiday card, title and subtitle from an initial
 * scheduler model, then refreshes the cards.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel

internal class InitWidgetsCallback(
    private val viewModel: SchedulerViewModel,
) : Function1<OUSchedulerModel, Unit> {
    override fun invoke(useValue: OUSchedulerModel) {
        // Day cards are keyed by their id in a new mutable map; if two cards share an id, the
        // later one wins.
        viewModel.mutableCardsById.value = useValue.initialDayCards.associateBy { card -> card.id }.toMutableMap()
        // Without an initial holiday card, the current selection is left as it was rather than
        // cleared.
        useValue.initialHolidayCard?.let { viewModel.mutableSelectedCard.value = it }
        viewModel.mutableTitle.value = useValue.schedulerWordings.addHolidaysButtonTitle
        viewModel.mutableSubtitle.value = useValue.schedulerWordings.addRegularDaysButtonTitle
        // Runs last so the refresh sees the new cards.
        viewModel.refreshCards()
    }
}
