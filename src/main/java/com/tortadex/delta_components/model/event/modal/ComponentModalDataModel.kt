/*
 * Holds one modal component: its id, UI type, optional position and an untyped data map.
 */
package com.tortadex.delta_components.model.event.modal

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ComponentModalDataModel(
    val id: String,
    val uiType: String,
    val position: String?,
    val data: Map<String, *>
)
