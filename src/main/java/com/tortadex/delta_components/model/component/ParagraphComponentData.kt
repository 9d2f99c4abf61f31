/*
 * Serializable data for a paragraph component: required text, optional left and right icons and
 * style, plus the event maps and initial state that the shared component and stateful interfaces
 * require.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Tags this model with the uiType paragraph_component.
 */
@ComponentType(uiType = "paragraph_component")
@Model
data class ParagraphComponentData(
    val text: String,
    val leftIcon: Icon? = null,
    val rightIcon: Icon? = null,
    override val style: ParagraphComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent {

    /**
     * Event names for a click or long click on the paragraph and for a click on the left or right
     * icon.
     */
    companion object {
        const val EVENT_ON_CLICK = "ON_CLICK"
        const val EVENT_ON_LONG_CLICK = "ON_LONG_CLICK"
        const val EVENT_RIGHT_ICON_ON_CLICK = "ON_RIGHT_ICON_CLICK"
        const val EVENT_LEFT_ICON_ON_CLICK = "ON_LEFT_ICON_CLICK"
    }
}
