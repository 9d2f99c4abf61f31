/*
 * Pairs a list of row ids with one visibility flag.
 */
package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ListGroup(
        val rowIds: List<String>,
        val visible: Boolean
)
