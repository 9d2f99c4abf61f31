/*
 * Turns the given cards and the selected holiday card into one JSON object per challenge, puts it
 * into the model manager's b JsonObject and publishes b as a string through the view model's
 * message output. Each day card comes from r with a 1-based ordinal added, in the map's iteration
 * order.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import java.util.UUID

internal class OnClickedCallback(
    private val viewModel: SchedulerViewModel,
) : Function1<Map<UUID, ScheduleCardModel>, Unit> {
    override fun invoke(useValue: Map<UUID, ScheduleCardModel>) {
        val jsonOutput = viewModel.messageLiveData
        val holder = viewModel.modelManager
        val id = viewModel.getModel().scheduleId
        val cardsList: List<ScheduleCardModel> = useValue.entries.map { it.value }
        // The holiday card comes from the view model's selection, not from the passed map.
        val holidayValue = viewModel.selectedCard.value
        // Shape is {holidays?, normal_days}, stored in b under the challenge id and replacing
        // any earlier entry there.
        val overral = JsonObject().apply {
            // With no selected holiday card, the holidays key is left out entirely rather than
            // written as null.
            holidayValue?.let { holiday ->
                add("holidays", holder.r(holiday))
            }
            add(
                "normal_days",
                JsonArray().apply {
                    // With three cards in the map, their ordinals are 1, 2 and 3 in iteration
                    // order.
                    cardsList.forEachIndexed { index, card ->
                        add(
                            holder.r(card)
                                .apply { addProperty("ordinal", index + 1) }
                        )
                    }
                }
            )
        }
        (holder.b as JsonObject).add(id, overral)
        // Emits the whole b object, not just this challenge's entry.
        jsonOutput.value = holder.b.toString()
    }
}
