/*
 * Suspending one-argument function object that forwards its string to GetStepUseCase.getStep and
 * returns the resulting FlowStep. The receiver is cast on every call.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.fluxclient.usecase.flow.GetStepUseCase

internal class FlowScreenCreateStepNavigation2(
    private val receiver: Any?,
) : suspend (String) -> FlowStep {
    override suspend operator fun invoke(p1: String): FlowStep =
        (receiver as GetStepUseCase).getStep(p1)
}
