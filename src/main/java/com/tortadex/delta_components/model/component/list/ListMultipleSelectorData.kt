/*
 * Models a list component, registered under the list_multiple_selector UI type, that presents
 * ReasonHeaderData values; besides its nullable event maps and style, it must carry a non-null
 * output string.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.OutputComponent
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentType(uiType = "list_multiple_selector")
data class ListMultipleSelectorData(
        val values: List<ReasonHeaderData>,
        override val observedEvents: Map<String, Map<String, *>>?,
        override val postableEvents: Map<String, String>?,
        override val style: ListMultipleSelectorStyle?,
        override val output: String
) : ComponentDataProtocol, OutputComponent {
    /**
     * These two plain string constants name incomplete and complete item selection.
     */
    companion object {
        const val INCOMPLETE_ITEM_SELECTION = "INCOMPLETE_ITEM_SELECTION"
        const val COMPLETE_ITEM_SELECTION = "COMPLETE_ITEM_SELECTION"
    }
}
