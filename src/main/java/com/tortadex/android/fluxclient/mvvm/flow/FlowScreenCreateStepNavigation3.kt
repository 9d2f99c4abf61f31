package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.fluxclient.usecase.output.OutputUseCase

internal class FlowScreenCreateStepNavigation3(
    private val receiver: Any?,
) : suspend (Map<String, Any?>) -> Unit {
    /**
     * Passes the output map unchanged to OutputUseCase.saveOutputs; its result is not used. The receiver must be an OutputUseCase.
     */
    override suspend operator fun invoke(p1: Map<String, Any?>) {
        (receiver as OutputUseCase).saveOutputs(p1)
    }
}
