package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Scroll bar visibility and overscroll of a list. */
@Model
class Scrolling(
    private val visible: Boolean,
    private val overscroll: Boolean
) : Serializable {
    fun isVisible(): Boolean = visible
    fun hasOverscroll(): Boolean = overscroll
}
