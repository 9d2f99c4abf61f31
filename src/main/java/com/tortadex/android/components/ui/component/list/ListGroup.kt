/*
 * Groups list rows by id with per-row labels, visibility, an optional all-option id and a
 * selection count defaulting to zero.
 */
package com.tortadex.android.components.ui.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ListGroup(
    var rowIds: List<String>,
    var visible: Boolean,
    var rowToLabel: Map<String, String>, // Mapa <rowId, rowLabel>
    var allOptionId: String? = null,
    var selectedItems: Int = 0
)
