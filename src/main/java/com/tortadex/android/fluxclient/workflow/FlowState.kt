package com.tortadex.android.fluxclient.workflow

import com.tortadex.android.fluxclient.entities.FluxBodyResponse
import com.tortadex.android.fluxclient.entities.step.FluxStep
import com.tortadex.android.fluxclient.exception.flow.NonExistingStepException
import java.util.LinkedList

/**
 * Stores and makes available all the Flux data
 * needed during the step transitions in the core,
 * like responses and step history.
 */
class FlowState {
    /**
     * Latest response from the API
     */
    var flowResponse: FluxBodyResponse? = null

    /**
     * Navigation history of all steps from latest
     * updateFlow call. Cleared at the start of each call.
     * One entry per step in the history.
     * Consecutive same entries are ignored.
     */
    val stepHistory: LinkedList<String> = LinkedList()

    /**
     * Current step id
     */
    var currentStepId: String? = null

    fun updateFlow(updatedFlowDTO: FluxBodyResponse): FluxStep {
        stepHistory.clear()

        // Looked up in this response only, so a current step sent without its step data throws
        // even if an earlier response stored it.
        val nextStep = updatedFlowDTO.steps?.get(updatedFlowDTO.currentStep)
        if (flowResponse == null) {
            // If this is the first request being made in this Flux session,
            // memorize the entire response
            flowResponse = updatedFlowDTO
        } else {
            // Memorize only the changes returned in this request
            updatedFlowDTO.steps?.let {
                // Steps with the same id replace the stored ones; when steps is null, currentStep
                // also stays unchanged.
                flowResponse?.steps?.putAll(it)
                flowResponse?.currentStep = updatedFlowDTO.currentStep
            }
        }

        // Checked after merging, so a failing response still updates flowResponse and leaves the
        // history empty.
        if (nextStep == null) {
            throw NonExistingStepException(
                "Step ID ${updatedFlowDTO.currentStep} sending in the response doesn't exist"
            )
        }
        recordStep(nextStep.id)
        return nextStep
    }

    fun getStep(stepId: String): FluxStep {
        return flowResponse?.steps?.get(stepId)
            ?: throw NonExistingStepException("Step ID $stepId doesn't exist")
    }

    /**
     * Checks if the fetch setting from param connectionId is enabled.
     * Throws NonExistingStepException in case the step doesn't exist
     */
    fun isConnectionActive(stepId: String, connectionId: String): Boolean =
        getStep(stepId).connections?.get(connectionId)?.run { forceSync } == true

    fun recordStep(stepId: String) {
        with(stepHistory) {
            // Skips only consecutive repeats: A, A, B, A records A, B, A.
            if (isEmpty() || stepId != last) {
                add(stepId)
            }
        }
    }
}
