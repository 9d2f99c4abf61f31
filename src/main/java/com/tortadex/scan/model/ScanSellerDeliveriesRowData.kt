/*
 * Describes a seller deliveries row made of a title (text plus optional icon) and a subtitle, with
 * an optional action text, an optional chevron icon, and the shared style and event maps. The
 * companion defines two event name strings for this row.
 */
package com.tortadex.scan.model

import com.tortadex.delta_components.model.component.StyleableText
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.list.RowType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@RowType(uiType = "scan_seller_deliveries_row_component")
data class ScanSellerDeliveriesRowData(
    val title: TitleRowData,
    val subtitle: StyleableText,
    val action: StyleableText? = null,
    val chevronIcon: String? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any?>>? = null,
) : ComponentDataProtocol {
    /**
     * Two separate event names, one for a click on the row and one for a click on its action text,
     * going by their names.
     */
    companion object {
        const val EVENT_ON_CLICK = "ON_CLICK"
        const val EVENT_ON_CLICK_ACTION = "ON_CLICK_ACTION"
    }
}
