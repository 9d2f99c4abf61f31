package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Determines the layout type of the list.
 */
@Model
enum class ListType {
    /**
     * Three layouts; an exhaustive when must handle each of them.
     */
    LINEAR,
    GRID,
    STAGGERED_GRID
}
