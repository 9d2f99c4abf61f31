/*
 * Declares the serializable data for a paragraph row: required text, optional right and left
 * icons, a selectable flag defaulting to false, and optional style, posted and observed event maps
 * and an initial state.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.component.ParagraphComponentStyle
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The uiType is taken from the TYPE constant below, so the annotation and TYPE always hold the
 * same string.
 */
@RowType(uiType = ParagraphRowData.TYPE)
@Model
data class ParagraphRowData(
    val text: String,
    val rightIcon: String? = null,
    val leftIcon: String? = null,
    val selectable: Boolean = false,
    override val style: ParagraphComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent {
    /**
     * Three event names split a click on the whole row from clicks on the right or left icon;
     * ITEM_ID is a separate key string.
     */
    companion object {
        const val TYPE = "paragraph_row"
        const val EVENT_ON_CLICK = "ON_CLICK"
        const val EVENT_RIGHT_ICON_ON_CLICK = "ON_RIGHT_ICON_CLICK"
        const val EVENT_LEFT_ICON_ON_CLICK = "ON_LEFT_ICON_CLICK"
        const val ITEM_ID = "item_id"
    }
}
