package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Model of a list row component.
 */
@Model
data class ListRow(
    val id: String,
    val uiType: String,
    val data: Map<String, Any?>
)
