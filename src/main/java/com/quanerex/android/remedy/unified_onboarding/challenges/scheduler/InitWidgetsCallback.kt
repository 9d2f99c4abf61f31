package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel

internal class InitWidgetsCallback(
    private val viewModel: SchedulerViewModel,
) : Function1<OUSchedulerModel, Unit> {
    override fun invoke(useValue: OUSchedulerModel) {
        // Cards are keyed by id; if two cards share an id, the last one wins.
        viewModel.mutableCardsById.value = useValue.cards.associateBy { card -> card.id }.toMutableMap()
        // A null selectedCard leaves the current selection as it was.
        useValue.selectedCard?.let { viewModel.mutableSelectedCard.value = it }
        viewModel.mutableTitle.value = useValue.wordings.title
        viewModel.mutableSubtitle.value = useValue.wordings.subtitle
        viewModel.currentStep = useValue.currentStep
        // Runs last so the refresh sees the new cards and step.
        viewModel.refreshCards()
    }
}
