package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.list.RowType
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Component data for the `message_component` type.
 */
@ComponentType(uiType = "message_component")
@RowType(uiType = "message_row")
@Model
data class MessageComponentData(
    /** Main title */
    val title: String? = null,

    /** Descriptive body text */
    val body: String? = null,

    /** CTA for primary action */
    val primaryActionText: String? = null,

    /** CTA for secondary action */
    val secondaryActionText: String? = null,

    /** Text for the link action */
    val linkActionText: String? = null,

    /** Thumbnail of the component. */
    val thumbnail: String? = null,

    /** Style specifications for the component. */
    override val style: MessageComponentStyle? = null,

    /** Map of event names and the data they should post. */
    override val postableEvents: Map<String, String>? = null,

    /** Map of event names and the consequences of observing them. */
    override val observedEvents: Map<String, Map<String, *>>? = null,

    /** The initial state of the component. */
    override val initialState: ComponentState? = null,
) : ComponentDataProtocol, StatefulComponent {

    /**
     * Event names for the keys of postableEvents and observedEvents. Their string values are what
     * those maps hold, so changing a value breaks maps built with the old value.
     */
    companion object {
        /**
         * Unlike the others, this value has no EVENT_ prefix.
         */
        const val EVENT_ON_CLICK = "ON_CLICK"
        const val EVENT_PRIMARY_ACTION_ON_CLICK = "EVENT_PRIMARY_ACTION_ON_CLICK"
        const val EVENT_SECONDARY_ACTION_ON_CLICK = "EVENT_SECONDARY_ACTION_ON_CLICK"
        const val EVENT_DISMISSABLE_ON_CLICK = "EVENT_DISMISSABLE_ON_CLICK"
        const val EVENT_LINK_ACTION_ON_CLICK = "EVENT_LINK_ACTION_ON_CLICK"
    }
}
