/*
 * Drives one flow step's screen on top of GolfViewModel and turns component events, commands and
 * lifecycle signals into step events that run in viewModelScope. It reads the current step's data
 * through the handler it is given, so that handler must be a FluxStepNavigation with a loaded step
 * before component events arrive. Until a step exists, onReset and showStep request a load
 * instead; after that they post CREATE_STEP, at most once, and SHOW_STEP.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.golf.core.GolfRequestHandler
import com.tortadex.android.golf.mvvm.GolfViewModel
import com.tortadex.android.golf.model.RequestOut
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.commons.logging.Log2
import kotlinx.coroutines.launch
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.delta_components.model.event.step.ActionEventsForStep

class FlowViewModel(
    stepId: String,
    stepEventManager: StepEventManager,
    stepViewManager: BehaviorDelegate,
    stepNavigation: GolfRequestHandler,
    private val onStepShown: (String) -> Unit,
    eventHandler: suspend (RequestOut) -> FlowStep,
    application: Application
) : GolfViewModel(
    stepEventManager,
    eventHandler,
    application,
) {

    internal var stepId = stepId
    /**
     * Set when CREATE_STEP is posted so later resets skip it; it stays false during loading, so
     * the first reset after the step arrives still posts it.
     */
    private var stepCreated = false

    /**
     * The constructor argument is cast here, so building the ViewModel with any other
     * GolfRequestHandler fails.
     */
    val stepNavigation = stepNavigation as FluxStepNavigation

    override fun onComponentEvent(
        componentId: String,
        eventName: String,
        data: Map<String, Any?>?,
    ) {
        Log2.log("onEventPosted")
        @Suppress("UNCHECKED_CAST")
        commands.setValue(
            ActionEventsForComponents(eventName, data as Map<String, Any>?)
        )

        // Relies on nav.currentStep having been set by loadStep; observerEvents maps an event name
        // to the step event descriptors it triggers.
        stepNavigation.let { nav ->
            val stepData = nav.getStepData(nav.currentStep)
            val observerEvents = stepData?.observerEvents
            val stepWorkEvents = observerEvents?.get(eventName)

            // Only events the current step observes are forwarded to the step.
            if (!stepWorkEvents.isNullOrEmpty()) {
                // Descriptors the manager cannot resolve are dropped, and the component's original
                // data travels with the resolved events.
                val stepEvents = stepWorkEvents.mapNotNull { eventData ->
                    stepEventManager.getStepEvent(eventData)
                }
                @Suppress("UNCHECKED_CAST")
                postActionEvents(
                    ActionEventsForStep(stepEvents, data)
                )
            }
        }
    }

    override fun onReset() {
        if (!stepCreated) {
            val currentStep = stepNavigation.stepOrNull
            if (currentStep != null) {
                stepCreated = true
                stepEventPosted("CREATE_STEP", null)
            } else {
                loadStep()
            }
        }
    }


    override fun showStep() {
        val currentStep = stepNavigation.stepOrNull
        if (currentStep != null) {
            stepEventPosted("SHOW_STEP", null)

            // Runs right after the SHOW_STEP coroutine is launched, without waiting for that event
            // to be handled.
            onStepShown(stepId)
        } else {
            loadStep()
        }
    }

    fun postActionEvents(actionEventsForStep: ActionEventsForStep) {
        navigation.setValue(actionEventsForStep)
    }

    /**
     * Commands are the step's own events, posted by their key.
     */
    override fun onCommand(componentId: String, map: Map<String, Any?>?) {
        stepEventPosted(componentId, map)
    }

    fun stepEventPosted(eventKey: String, map: Map<String, Any?>?) {
        viewModelScope.launch {
            // A null map is sent as an empty map, and the work is cancelled if the ViewModel is
            // cleared first.
            postStepEvent(this@FlowViewModel, eventKey, map ?: emptyMap())
        }
    }

    fun goToStep(connectionId: String, storeOutput: Boolean, outputs: Map<String, Any?>) {
        viewModelScope.launch {
            requestGoToStep(connectionId, outputs, storeOutput)
        }
    }

    fun loadStep() {
        viewModelScope.launch {
            loadFlowStep()
        }
    }
}
