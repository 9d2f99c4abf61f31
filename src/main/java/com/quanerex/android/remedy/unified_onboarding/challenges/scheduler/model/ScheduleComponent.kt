package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.remedy.unified_onboarding.core.output.EmptiableOutput

/**
 * The schedule as an answer of the challenge: the cards the user set up. Each change of the cards
 * marks every card with what is wrong with it: a day card without days, or time ranges that end
 * before they start or overlap.
 */
class ScheduleComponent(private val id: String?) : EmptiableOutput {

    var items: List<ScheduleCardModel> = emptyList()
        private set

    override fun getId(): String? = id

    override fun isEmpty(): Boolean = items.isEmpty()

    fun onItemsChange(cards: List<ScheduleCardModel>) {
        items = cards
        cards.forEach { card -> card.state = stateOf(card) }
    }

    private fun stateOf(card: ScheduleCardModel): ScheduleCardModel.State {
        if (!card.isHoliday && card.selectedDays.isEmpty()) {
            return ScheduleCardModel.State.DAYS_ERROR
        }
        val ranges = card.timeRanges.filter { !it.allDay }
        if (ranges.any { !it.isValid() }) {
            return ScheduleCardModel.State.RANGES_ERROR
        }
        // Sorted by opening, two ranges overlap when one opens before the previous one closes.
        val sorted = ranges.sortedWith { first, second -> first.opening.compareTo(second.opening) }
        val overlapping = sorted.zipWithNext().any { (previous, next) -> next.opening < previous.closing }
        return if (overlapping) ScheduleCardModel.State.RANGES_ERROR else ScheduleCardModel.State.VALID
    }
}
