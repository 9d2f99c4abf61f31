package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Selection modes for a list.
 */
@Model
enum class ListSelectionMode {
    SINGLE,
    MULTIPLE,
    /**
     * NONE is its own constant, distinct from a null mode.
     */
    NONE
}
