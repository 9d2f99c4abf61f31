/*
 * Predicate that is true only for a null card model and false for any existing card.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel

internal object CanAddHolidayCardPredicate : (ScheduleCardModel?) -> Boolean {
    override fun invoke(model: ScheduleCardModel?) = model == null
}
