/*
 * Looks up one step in FlowState by id and returns it as a SuccessResult. Any Throwable from the
 * lookup is turned into an error model and returned as an ErrorResult instead of being thrown.
 */
package com.tortadex.android.fluxclient.usecase.flow

import kotlin.jvm.internal.toErrorModel
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.fluxclient.workflow.FlowState

class GetStepUseCase(private val workflowManager: FlowState) {

    fun getStep(stepId:String): FlowStep {
        return try {
            SuccessResult(workflowManager.getStep(stepId))
        } catch (e: Throwable) {
            ErrorResult(e.toErrorModel())
        }
    }
}
