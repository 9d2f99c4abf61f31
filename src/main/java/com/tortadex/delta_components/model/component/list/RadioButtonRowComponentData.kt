/*
 * Declares the serializable data for a radio button row: styled text, radio button spacing, an
 * optional left icon and separator, and optional style and event maps. Unlike ParagraphRowData it
 * has no initial state. Its companion holds one click event name and three status strings.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.StyleableText
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Here uiType is a string literal rather than a named constant, so the value is written only in
 * this annotation.
 */
@RowType(uiType = "radio_button_row_component")
@Model
data class RadioButtonRowComponentData(
    val text: StyleableText,
    val radioButtonSpacing: ComponentSpacing,
    val leftIcon: String? = null,
    val separator: SeparatorComponentData? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any>>? = null
) : ComponentDataProtocol {
    companion object {
        const val EVENT_ON_CLICK = "ON_CLICK"

        const val STATUS_IDLE = "STATUS_IDLE"
        const val STATUS_DISABLED = "STATUS_DISABLED"
        const val STATUS_ERROR = "STATUS_ERROR"
    }

}
