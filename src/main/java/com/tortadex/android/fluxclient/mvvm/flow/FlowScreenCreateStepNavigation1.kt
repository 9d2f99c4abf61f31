/*
 * Adapts GetNextStepWithConnectionUseCase.getNextStepWithConnection to a suspending three-argument
 * function type. The receiver is cast on each call, so a receiver of another type throws
 * ClassCastException.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.fluxclient.usecase.flow.GetNextStepWithConnectionUseCase

internal class FlowScreenCreateStepNavigation1(
    private val receiver: Any?,
) : suspend (String, String, Boolean) -> FlowStep {
    override suspend operator fun invoke(p1: String, p2: String, p3: Boolean): FlowStep =
        (receiver as GetNextStepWithConnectionUseCase).getNextStepWithConnection(p1, p2, p3)
}
