package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel

/**
 * Schedule-wide queries over the cards of the opening-hours challenge, keyed by card id.
 */
class Scheduler {
    companion object {
        /**
         * The week days taken by the given cards, each once, in the order the cards list them.
         * A day is on one card at most, so seven entries mean the whole week is covered.
         */
        @JvmStatic
        fun selectedDays(cards: Map<String, ScheduleCardModel>): ArrayList<String> {
            val days = LinkedHashSet<String>()
            for (card in cards.values) {
                days.addAll(card.days)
            }
            return ArrayList(days)
        }
    }
}
