/*
 * Describes a list row with a required left text and an optional right text, plus the style and
 * event maps that ComponentDataProtocol declares.
 */
package com.tortadex.scan.model

import com.tortadex.delta_components.model.component.StyleableText
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.list.RowType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@RowType(uiType = "package_detail_row")
data class ScanPackageDetailRowData(
    val textLeft: StyleableText,
    val textRight: StyleableText? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any?>>? = null,
) : ComponentDataProtocol
