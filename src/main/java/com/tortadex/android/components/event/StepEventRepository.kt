/*
 * Contract that StepEventManager delegates to: the event classes it registers, plus the storing
 * and running of StepEventCommands.
 */
package com.tortadex.android.components.event

import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent

interface StepEventRepository {
    val stepEvents: List<Class<out StepEvent>>
    /**
     * Both command-registering methods return a repository, so calls can be chained.
     */
    fun addCustomEvent(customStepEvents: Map<out Class<out StepEvent>, StepEventCommand>): StepEventRepository
    fun replaceStepEventCommand(key: Class<out StepEvent>, stepEventCommand: StepEventCommand): StepEventRepository
    fun loadDefaultEvents(stepEventCommands: List<StepEventCommand>)
    fun executeEvents(executeCustomEvents: (StepEvent, Map<String, Any?>?) -> Unit, events: List<StepEvent>, extra: Map<String, Any?>?)
}
