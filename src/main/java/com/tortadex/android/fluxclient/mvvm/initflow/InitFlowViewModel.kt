/*
 * Starts a flow session and turns the first step returned into a screen event for the UI. loadFlow
 * runs createNewSession on the ViewModel's scope, and createNewSession calls the injected
 * createSessionAction. A success goes through toUiStep, which also records the step id in the
 * shared FlowState, and is posted on flowState. An error goes through handleError and is posted on
 * errorState.
 */
package com.tortadex.android.fluxclient.mvvm.initflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortadex.android.charlie_toolkit.model.ApiError
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.MessageError
import com.tortadex.android.charlie_toolkit.model.Network
import com.tortadex.android.charlie_toolkit.model.NetworkError
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.charlie_toolkit.model.SingleEventLiveData
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.fluxclient.entities.step.FluxStep
import com.tortadex.android.fluxclient.entities.step.FluxStepData
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep
import com.tortadex.android.fluxclient.mvvm.flow.FlowViewModel
import com.tortadex.android.fluxclient.workflow.FlowState
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.commons.serialization.SerializationManager
import kotlinx.coroutines.launch

class InitFlowViewModel(
    val startAction: suspend (Map<String, Any>) -> FlowStep,
    val createSessionAction: suspend (Map<String, Any>) -> FlowStep,
    stepViewManager: BehaviorDelegate,
    private val workFlowManager: FlowState
) : ViewModel() {

    val errorState = SingleEventLiveData<ScreenItem>()
    val flowState = SingleEventLiveData<ActionShowStep>()

    suspend fun createNewSession(initialMap: Map<String, Any>) {
        when (val response = createSessionAction(initialMap)) {
            is SuccessResult -> {
                // The cast expects the session action to return a FluxStep as its data, and any
                // other type throws ClassCastException here.
                val step = response.data as FluxStep
                val uiStep = toUiStep(step = step)
                flowState.value = uiStep
            }
            is ErrorResult -> handleError(response.error)
        }
    }

    fun toUiStep(step: FluxStep): ActionShowStep {
        // The id is stored first because firstStepFlow below reads it back from the FlowState with
        // a non-null assertion.
        workFlowManager.currentStepId = step.id
        // The step data goes through JSON into FluxStepData only to pick out navigationBehaviour,
        // and if parsing yields null, screenBehaviour is null.
        return ActionShowStep(
            stepId = step.id,
            uiType = step.uiType,
            screenBehaviour = SerializationManager.getParser().serialize(step.data).let { jsonData ->
                SerializationManager.getParser()
                    .deserialize(jsonData, FluxStepData::class.java)?.navigationBehaviour
            },
            firstStepFlow = workFlowManager.currentStepId!!,
            singleTop = false
        )
    }

    fun handleError(error: ApiError) {
        Log2.e(FlowViewModel::class, error.originalException.message, error.originalException)
        // Network failures map to NetworkError, and any other ApiError becomes a MessageError with
        // its status code, so a 500 gives MessageError(500).
        when (error) {
            is Network -> errorState.value = NetworkError
            else -> {
                errorState.value = MessageError(error.statusCode)
            }
        }
    }

    fun loadFlow(initMap: Map<String, Any>) {
        // The coroutine is cancelled with the ViewModel, and viewModelScope runs on the main
        // thread, which the direct .value assignments rely on.
        viewModelScope.launch {
            createNewSession(initMap)
        }
    }
}
