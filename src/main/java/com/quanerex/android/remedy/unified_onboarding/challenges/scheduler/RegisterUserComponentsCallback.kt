/*
 * Hands the schedule component of the given scheduler model to the view model's addOutput; no
 * other part of the model is used.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel

internal class RegisterUserComponentsCallback(
    private val viewModel: SchedulerViewModel,
) : Function1<OUSchedulerModel, Unit> {
    override fun invoke(useValue: OUSchedulerModel) {
        // The schedule's cards are the challenge's answer.
        viewModel.addOutput(useValue.scheduleComponent)
    }
}
