/*
 * Describes a pills container for the UI layer: a list of pills with alignment, a maximum element
 * count and optional margins, plus the shared style, event and initial-state fields. Being a data
 * class, its equality and copy cover every constructor property, the overridden ones included.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentType(uiType = "pills_container_component")
data class PillsComponentData(
    val listPill: List<Pill>,
    val styleAlign: StyleAlign,
    val maxElements: Int,
    val horizontalAlign: HorizontalAlign,
    val horizontalMargin: PillMarginSize? = null,
    val verticalMargin: PillMarginSize? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any?>>? = null,
    override val initialState: ComponentState? = null,
) : ComponentDataProtocol, StatefulComponent {

    companion object {
        const val EVENT_ON_CLICK = "ON_CLICK"
    }
}
