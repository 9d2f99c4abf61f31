/*
 * Describes a bottom list component for scanned items. It holds optional error, success and header
 * labels, a header with singular and plural titles, the list rows, and an optional paragraph row
 * for dynamic items. It also carries an output key from OutputComponent. Its style is narrowed to
 * ScannedListComponentStyle.
 */
package com.tortadex.scan.model

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.OutputComponent
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.list.ListRow
import com.tortadex.delta_components.model.component.list.ParagraphRowData
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentType(uiType = "scanned_bottom_list_component")
data class ScannedListComponentData(
    val errorLabel: String? = null,
    val successLabel: String? = null,
    val headerLabel: String? = null,
    val header: ScanListHeader? = null,
    val values: List<ListRow>?,
    val dynamicItemData: ParagraphRowData? = null,
    override val observedEvents: Map<String, Map<String, Any?>>?,
    override val postableEvents: Map<String, String>?,
    override val style: ScannedListComponentStyle?,
    override val output: String
) : ComponentDataProtocol, OutputComponent {
    /**
     * Event names for expanding and collapsing the list.
     */
    companion object {
        const val EVENT_ON_EXPAND = "ON_EXPAND"
        const val EVENT_ON_COLLAPSE = "ON_COLLAPSE"
    }
}
