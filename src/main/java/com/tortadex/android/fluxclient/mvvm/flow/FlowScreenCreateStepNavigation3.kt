package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.fluxclient.usecase.output.OutputUseCase

internal class FlowScreenCreateStepNavigation3(
    private val receiver: Any?,
) : suspend (Map<String, String>) -> FlowStep? {
    /**
     * Passes the output map unchanged to OutputUseCase.saveOutputs and returns its result, which
     * may be null. The receiver must be an OutputUseCase.
     */
    override suspend operator fun invoke(p1: Map<String, String>): FlowStep? =
        (receiver as OutputUseCase).saveOutputs(p1)
}
