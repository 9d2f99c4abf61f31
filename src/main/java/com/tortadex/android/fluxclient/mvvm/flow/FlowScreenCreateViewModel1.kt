/*
 * Forwards each step id to FlowState.recordStep. A receiver of another type fails the cast when
 * invoked.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.workflow.FlowState

internal class FlowScreenCreateViewModel1(
    private val receiver: Any?,
) : (String) -> Unit {
    override fun invoke(stepId: String) {
        (receiver as FlowState).recordStep(stepId)
    }
}
