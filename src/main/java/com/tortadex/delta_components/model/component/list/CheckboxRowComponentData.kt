/*
 * Checkbox row data: a styleable text plus an optional style, event maps and initial state. Every
 * field but text defaults to null, so only text is required.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.component.ParagraphComponentStyle
import com.tortadex.delta_components.model.component.StyleableText
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@RowType(uiType = "checkbox_row")
class CheckboxRowComponentData(
    val text: StyleableText,
    override val style: ParagraphComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent {
    companion object {
        /**
         * Click event name, held in the companion object so it can be read without an instance.
         */
        const val EVENT_ON_CLICK = "ON_CLICK"
    }
}
