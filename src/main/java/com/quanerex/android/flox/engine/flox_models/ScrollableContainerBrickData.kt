package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of the "list" brick: background, separator, scrolling and the event a pull-to-refresh performs. */
@Model
class ScrollableContainerBrickData(
    private val backgroundColor: String?,
    val separator: Separator?,
    val scrolling: Scrolling?,
    val reloadEvent: FloxEvent<*>?
) : BackgroundColorProvider, Serializable {
    override fun getBackgroundColor(): String? = backgroundColor
}
