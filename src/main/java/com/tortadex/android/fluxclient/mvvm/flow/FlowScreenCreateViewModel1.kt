package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.workflow.FlowState
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlowScreenCreateViewModel1(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    FlowState::class.java,
    "setShowingStepId",
    "setShowingStepId(Ljava/lang/String;)V",
    0,
), (String) -> Unit {
    /**
     * Records the shown step on the receiving FlowState. Any other receiver throws
     * ClassCastException.
     */
    override fun invoke(stepId: String) {
        (receiver as FlowState).setShowingStepId(stepId)
    }
}
