/*
 * Resolves event maps into typed StepEvent objects and forwards execution and command registration
 * to a StepEventRepository. The eventType-to-class table is built once from the repository's
 * stepEvents followed by the caller's supportedEvents. As a result, a caller class wins on a
 * duplicate eventType. getStepEvent serializes the map, looks up event_type and either parses the
 * text into the found class or returns null.
 */
package com.tortadex.android.components.event

import com.quanerex.android.commons.serialization.SerializationManager
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType

class StepEventManager(
    private val supportedEvents: List<Class<out StepEvent>> = emptyList(),
    private val eventRepository: StepEventRepository
) {
    private val stepEventMapping: MutableMap<String, Class<out StepEvent>> = mutableMapOf()

    init {
        loadStepEventMapping()
    }

    private fun loadStepEventMapping() {
        val events: MutableList<Class<out StepEvent>> = mutableListOf()
        // The repository's classes are read only here, so classes it gains after this manager is
        // built are never mapped.
        events.addAll(eventRepository.stepEvents)
        events.addAll(supportedEvents)
        events.forEach { element ->
            element.getAnnotation(StepEventType::class.java)?.let { stepEvent ->
                stepEventMapping[stepEvent.eventType] = element
            }
        }
    }

    /**
     * Execute a list of StepEvent
     */
    fun executeEvents(executeCustomEvents: (StepEvent, Map<String, Any?>?) -> Unit, actionEventsForStep: ActionEventsForStep) {
        // Unpacks the step's events and extra so the repository receives them as separate
        // arguments, along with the caller's callback.
        eventRepository.executeEvents(executeCustomEvents, actionEventsForStep.events, actionEventsForStep.extra)
    }

    /**
     * Get the StepEvent from eventData
     */
    fun getStepEvent(data: Map<String, Any>): StepEvent? {
        val gson = SerializationManager.getParser().serialize(data)
        val eventType = data["event_type"] as String?
        return stepEventMapping[eventType]?.let {
            SerializationManager.getParser().deserialize<StepEvent>(gson, it)
        }
    }

    /**
     * Add custom commands for StepEvent
     * @param customEvents StepEvent-StepEventCommand mapping
     */
    fun addCustomStepEventCommands(customEvents: Map<Class<out StepEvent>, StepEventCommand>) {
        eventRepository.addCustomEvent(customEvents)
    }

    /**
     * Add default commands for StepEvent
     * @param stepEventCommands default StepEventCommand list
     */
    fun configureDefaultStepEventCommands(stepEventCommands: List<StepEventCommand>) {
        eventRepository.loadDefaultEvents(stepEventCommands)
    }
}
