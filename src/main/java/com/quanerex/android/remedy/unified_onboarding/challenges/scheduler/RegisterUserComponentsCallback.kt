package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel

internal class RegisterUserComponentsCallback(
    private val viewModel: SchedulerViewModel,
) : Function1<OUSchedulerModel, Unit> {
    override fun invoke(useValue: OUSchedulerModel) {
        // Only the challenge is used; the rest of the model is ignored.
        viewModel.buildModel(useValue.challenge)
    }
}
