/*
 * Pairs one status string with every item id it applies to.
 */
package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ItemStatus(
    val itemIds: List<String>,
    val status: String
)
