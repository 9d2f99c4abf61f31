/*
 * Models a floating button component of UI type "floating_button_component" with optional icon,
 * text, size and style. It also nests two event payloads that carry collapse settings. Unlike
 * DropdownComponentData it has no output field.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentType(uiType = "floating_button_component")
data class FloatingButtonComponentData(
    val icon: String? = null,
    val text: String? = null,
    val size: FloatingButtonSize? = null,
    override val style: FloatingButtonComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent {

    /**
     * Each nested event's annotation takes a companion constant, while its superclass call repeats
     * the same text as a literal, so changing only one makes them differ.
     */
    @Model
    @ComponentEventType(eventType = CHANGE_EVENT)
    data class NotifyChangeBehaviour(
        val collapse: Boolean
    ) : ComponentEvent("NOTIFY_FAB_CHANGE")

    /**
     * Carries three key names instead of a Boolean flag.
     */
    @Model
    @ComponentEventType(eventType = CHANGE_EVENT_EXTRA)
    data class NotifyChangeBehaviourExtras(
        val extraKey: String,
        val collapsingKey: String,
        val expandingKey: String
    ) : ComponentEvent("NOTIFY_FAB_CHANGE_EXTRA")

    companion object {
        /**
         * Event names for click and scroll; the next two name the change payloads above.
         */
        const val EVENT_ON_CLICK = "ON_CLICK"
        const val EVENT_ON_SCROLL = "ON_SCROLL"
        const val CHANGE_EVENT = "NOTIFY_FAB_CHANGE"
        const val CHANGE_EVENT_EXTRA = "NOTIFY_FAB_CHANGE_EXTRA"
    }
}
