/*
 * Pairs two ActionComponentData buttons, a start one and an end one, with optional style, event
 * maps and an initial ComponentState. The same class is tagged both as the component
 * "two_action_component" and as the list row "two_action_component_row". Being a data class, it
 * gets value equality and copy over all six properties.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.list.RowType
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentType(uiType = "two_action_component")
@RowType(uiType = "two_action_component_row")
@Model
data class TwoActionComponentData(
    val buttonStart: ActionComponentData,
    val buttonEnd: ActionComponentData,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null,
) : ComponentDataProtocol, StatefulComponent {
    /**
     * String constants for enabling or disabling each button on its own and for each button's
     * click event; nothing in this class reads them.
     */
    companion object {
        const val STATUS_DISABLE_START = "DISABLE_START"
        const val STATUS_DISABLE_END = "DISABLE_END"
        const val STATUS_ENABLE_START = "ENABLE_START"
        const val STATUS_ENABLE_END = "ENABLE_END"
        const val EVENT_ON_CLICK_BUTTON_START = "ON_CLICK_BUTTON_START"
        const val EVENT_ON_CLICK_BUTTON_END = "ON_CLICK_BUTTON_END"
    }
}
