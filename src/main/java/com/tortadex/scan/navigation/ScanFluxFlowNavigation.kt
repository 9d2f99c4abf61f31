/*
 * Moves between flow steps and clears the stored scanned list once a step transition succeeds.
 * goToStep validates the params and runs the workflow from the current step to the route. On
 * success it turns the resulting step into UI state; errors go to the caller's callback.
 */
package com.tortadex.scan.navigation

import com.tortadex.android.charlie_toolkit.model.ApiError
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.LoadingState
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.fluxclient.entities.step.FluxStep
import com.tortadex.android.fluxclient.mvvm.flow.FluxStepNavigation
import com.tortadex.android.fluxclient.workflow.FlowState

class ScanFluxFlowNavigation(
    private val kvsManager: KeyValueStorage,
    stepId: String,
    stepLoader: suspend (String) -> FlowStep,
    private val stepValidator: suspend (Map<String, Any?>) -> Unit,
    private val workflowRunner: suspend (String, String, Boolean) -> FlowStep,
    workFlowManager: FlowState
):  FluxStepNavigation (
    stepId, stepLoader, stepValidator, workflowRunner, workFlowManager
) {

    override suspend fun goToStep(
        route: String,
        flowParams: Map<String, Any?>,
        onStateChange: (ScreenItem?) -> Unit,
        enableLoadingState: Boolean,
        stepLoaderError: (ApiError) -> Unit
    ) {
        // Only a move to the current step itself emits loading here. With current id "scan" and
        // route "scan", LoadingState is emitted; with route "done", it is not.
        if (currentStep.id == route) {
            onStateChange(LoadingState)
        }

        // Runs before the workflow; if it throws, no transition happens and scanned_list stays
        // stored.
        stepValidator(flowParams)
        val result = workflowRunner(currentStep.id, route, enableLoadingState)
        // Results other than success or error are ignored and leave the UI state unchanged.
        when (result) {
            is SuccessResult -> {
                val nextState = toUiState(result.data as FluxStep)
                // The key is already gone by the time the next step's state is published.
                kvsManager.remove("scanned_list")
                uiState.setValue(nextState)
            }
            is ErrorResult -> stepLoaderError(result.error)
            else -> Unit
        }
    }
}
