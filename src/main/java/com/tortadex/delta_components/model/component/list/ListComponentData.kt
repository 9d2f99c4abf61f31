/*
 * Describes a list component: its rows, selection mode, preselected ids, pagination, named groups,
 * style and event wiring. Only output has no default, so every instance must supply it.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.OutputComponent
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentType(uiType = "list_component")
data class ListComponentData(
    val values: List<ListRow>? = null,
    val selectionMode: ListSelectionMode = ListSelectionMode.SINGLE,
    val preSelection: List<String>? = emptyList(),
    val paginationMetadata: PaginationMetadata? = null,
    val groups: Map<String, ListGroup>? = emptyMap(),
    val unselectedEvents: List<String>? = null,
    override val style: ListComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val output: String,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, OutputComponent, StatefulComponent {
    companion object {
        const val HAS_ITEMS_SELECTED = "HAS_ITEMS_SELECTED"
        const val NO_ITEMS_SELECTED = "NO_ITEMS_SELECTED"
        /**
         * The scroll and swipe constants differ from their names: SCROLL_DOWN_EVENT, for example,
         * holds SCROLLING_DOWN. Match on the string value, not the constant name.
         */
        const val SCROLL_DOWN_EVENT = "SCROLLING_DOWN"
        const val SCROLL_UP_EVENT = "SCROLLING_UP"
        const val REACH_BOTTOM_EVENT = "REACH_BOTTOM"
        const val FIRST_ITEM_ALL_VIEW_EVENT = "FIRST_ITEM_ALL_VIEW_EVENT"
        const val SWIPE_TO_REFRESH_EVENT = "SWIPE_TO_REFRESH"
    }
}
