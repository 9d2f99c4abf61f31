/*
 * Deletes the card with the bound id from the passed map, then reassigns the view model's card map
 * to itself and refreshes the cards.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import java.util.UUID

internal class RemoveCardCallback(
    private val id: UUID,
    private val viewModel: SchedulerViewModel,
) : Function1<MutableMap<UUID, ScheduleCardModel>, Unit> {
    override fun invoke(useValue: MutableMap<UUID, ScheduleCardModel>) {
        // A lone card is kept; with several cards, an unknown id still triggers the reassignment
        // and the refresh.
        if (useValue.entries.size > 1) {
            useValue.remove(id)
            // Re-emit the same map so observers see the removal
            viewModel.mutableCardsById.run { value = value }
            viewModel.refreshCards()
        }
    }
}
