/*
 * Loads flow steps and moves between them, keeping the last loaded step in currentStep. loadStep
 * fetches the step for the fixed stepId, stores it and builds an ActionState from its header,
 * background color and ordered components. goToStep validates input, asks stepTransition for the
 * next step and emits it through uiState as an ActionShowStep built by toUiState. Both goToStep
 * and toUiState read currentStep, so loadStep must have succeeded before either is called.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.ActionState
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.IdleState
import com.tortadex.android.charlie_toolkit.model.LoadingState
import com.tortadex.android.charlie_toolkit.model.SingleEventLiveData
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.components.model.component.Component
import com.tortadex.android.fluxclient.entities.step.FluxStep
import com.tortadex.android.fluxclient.entities.step.FluxStepData
import com.tortadex.android.fluxclient.entities.step.FluxStepDataProtocol
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep
import com.tortadex.android.fluxclient.workflow.FlowState
import com.tortadex.android.golf.core.GolfRequestHandler
import com.tortadex.android.golf.core.GolfStep
import com.tortadex.android.charlie_toolkit.model.ApiError
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.golf.model.GolfScreenState
import com.quanerex.android.commons.serialization.SerializationManager.getParser

open class FluxStepNavigation(
    stepId: String,
    private val stepLoader: suspend (String) -> FlowStep,
    private val stepValidator: suspend (Map<String, Any?>) -> Unit,
    private val stepTransition: suspend (String, String, Boolean) -> FlowStep,
    val workFlowManager: FlowState
) : GolfRequestHandler {

    /**
     * Private and not reassigned in this class, so every loadStep fetches the same step.
     */
    private var stepId: String = stepId
    lateinit var currentStep: FluxStep
    val uiState = SingleEventLiveData<ActionShowStep>()

    /**
     * Null until loadStep succeeds, so callers can test for a step without touching the lateinit
     * field.
     */
    val stepOrNull: GolfStep?
        get() = if (::currentStep.isInitialized) currentStep else null

    override suspend fun goToStep(
        buttonKey: String,
        data: Map<String, Any?>,
        onLoading: (ScreenItem?) -> Unit,
        shouldNotifyWorkCompletion: Boolean,
        onError: (ApiError) -> Unit
    ) {

        // Loading is shown only for connections the flow marks active; both outcomes below reset
        // it to IdleState. data is only validated and is not passed to stepTransition.
        if (workFlowManager.isConnectionActive(currentStep.id, buttonKey))
            onLoading(LoadingState)

        stepValidator(data)
        when (val response = stepTransition(
            currentStep.id, buttonKey, shouldNotifyWorkCompletion
        )) {
            is SuccessResult -> {
                onLoading(IdleState)
                uiState.setValue(
                    toUiState(
                        response.data as FluxStep
                    )
                )
            }

            is ErrorResult -> {
                onLoading(IdleState)
                onError(response.error)
            }
        }
    }

    open suspend fun loadStep(): FlowStep {
        val stepResponse = stepLoader(stepId)
        return when (stepResponse) {
            is SuccessResult -> {
                currentStep = stepResponse.data as FluxStep
                var state = currentStep

                val backgroundColor = getStepData(state)?.backgroundColor
                val componentList = mutableListOf<Component>()
                // Components follow componentOrder, and an id missing from components is skipped,
                // so order [a, b, c] with only a and c present gives [a, c].
                state.componentOrder.forEach { id ->
                    state.components[id]?.let { componentList.add(it) }
                }

                val actionState = ActionState(
                    GolfScreenState(
                        getStepData(state)?.header,
                        backgroundColor,
                        componentList
                    )
                )

                // A step that clears the back stack becomes the flow's new first step.
                if (getStepData(currentStep)?.navigationBehaviour == FluxStepDataProtocol.Navigation.CLEAR_BACK_STACK) {
                    // In this class only loadStep sets currentStepId, which toUiState later sends
                    // as firstStepId.
                    workFlowManager.currentStepId = currentStep.id
                }

                SuccessResult(actionState)
            }

            is ErrorResult -> ErrorResult(stepResponse.error)
        }
    }

    fun toUiState(
        step: FluxStep,
    ): ActionShowStep {
        // A clear-back-stack behaviour on the incoming step wins over remove-from-back-stack on
        // the current step: if both are set the result is CLEAR_BACK_STACK, and if neither is set
        // it is null.
        val navigationBehaviour = when {
            getStepData(step)?.navigationBehaviour == FluxStepDataProtocol.Navigation.CLEAR_BACK_STACK ->
                getStepData(step)?.navigationBehaviour

            getStepData(currentStep)?.navigationBehaviour == FluxStepDataProtocol.Navigation.REMOVE_FROM_BACK_STACK ->
                getStepData(currentStep)?.navigationBehaviour

            else -> null
        }
        // Empty when no step has set currentStepId.
        val firstStepId = workFlowManager.currentStepId ?: ""
        // The last argument is true when the incoming step has the same id as currentStep;
        // goToStep does not replace currentStep.
        return ActionShowStep(
            step.id,
            step.uiType,
            navigationBehaviour,
            firstStepId,
            step.id == currentStep.id,
        )
    }

    // The step's data is untyped; a round trip through the parser reads it as FluxStepData.
    fun getStepData(step: FluxStep): FluxStepData? {
        // Each call serializes and parses the data again, and loadStep makes up to three such
        // calls for one step.
        val json: String = getParser().serialize(step.data)
        return getParser().deserialize(json, FluxStepData::class.java)
    }

}
