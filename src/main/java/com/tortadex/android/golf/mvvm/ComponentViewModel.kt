/*
 * Turns screen commands and component events into view-model output. Commands run as coroutines in
 * the view model's scope. Each component event is posted to the commands stream. When the event id
 * maps to step entries, it is also posted to the navigation stream.
 */
package com.tortadex.android.golf.mvvm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.quanerex.android.commons.logging.Log2
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.components.model.component.Component
import com.tortadex.android.golf.model.RequestOut
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import kotlinx.coroutines.launch

abstract class ComponentViewModel(
    stepEventManager: StepEventManager,
    eventHandler: suspend (RequestOut) -> FlowStep,
    application: Application
) : GolfViewModel(stepEventManager, eventHandler, application) {

    var stepsByKey: Map<String, Any>? = null
    /**
     * Keyed by event id, not component id; each list entry is one lookup key for
     * stepEventManager.getStepEvent.
     */
    var stepIdsByComponent: Map<String, List<Map<String, Any>>>? = null


    /**
     * Guards onReset so that CREATE_STEP is sent once per view model instance.
     */
    private var started: Boolean = false

    override fun onReset() {
        // Only the first reset sends CREATE_STEP; later calls, such as the one made on every
        // bindModel, do nothing.
        if (!started) {
            started = true
            onCommand("CREATE_STEP")
        }
    }

    override fun onCommand(eventKey: String, data: Map<String, Any?>?) {
        data.toString()
        Log2.debug("stepEventPosted")
        // Returns before stepEventPosted finishes; the job is cancelled together with
        // viewModelScope.
        viewModelScope.launch { stepEventPosted(this, eventKey, data) }
    }

    override fun onComponentEvent(componentId: String, eventId: String, map: Map<String, Any?>?) {
        @Suppress("UNCHECKED_CAST")
        val metadata = map as Map<String, Any>?
        metadata.toString()
        Log2.debug("onEventPosted")
        // Component listeners always receive the event, before any step navigation is considered.
        commands.setValue(ActionEventsForComponents(eventId, metadata))

        // A null map, a missing key or an empty list skips navigation. Ids for which getStepEvent
        // returns null are dropped, so navigation can receive a shorter, even empty, list.
        stepIdsByComponent?.get(eventId)?.takeIf { it.isNotEmpty() }?.let { idsList ->
            val stepEvents = idsList.mapNotNull { stepEventManager.getStepEvent(it) }
            navigation.setValue(ActionEventsForStep(stepEvents, metadata))
        }
    }

    /**
     * Keeps the order of componentIds, skips ids absent from map and keeps duplicates; a null id
     * list gives an empty result.
     */
    fun resolveComponents(componentIds: List<String>?, map: Map<String, Component>): List<Component> {
        val components = arrayListOf<Component>()
        componentIds?.forEach { id ->
            map[id]?.let {
                components.add(it)
            }
        }
        return components
    }
}
