/*
 * Returns the view model's current challenge as a scheduler model, throwing NullPointerException
 * while it is still null; a non-null challenge of another type throws ClassCastException instead.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel

internal class InitializedModelProvider(
    private val viewModel: SchedulerViewModel,
) : Function0<OUSchedulerModel> {
    override fun invoke(): OUSchedulerModel = viewModel.currentChallenge as OUSchedulerModel?
        ?: throw NullPointerException("OUBusinessScheduleViewModel tried to call initializedModel before initializing")
}
