/*
 * Wraps a card predicate as an androidx Function over any input; null reaches the predicate
 * unchanged, while a non-null input that is not a ScheduleCardModel throws ClassCastException.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import androidx.arch.core.util.Function
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel

class CardPredicateAdapter(
    private val predicate: (ScheduleCardModel?) -> Boolean,
) : Function<Any?, Boolean> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?) = predicate(input as ScheduleCardModel?)
}
