/*
 * Icon model with a required icon string, top alignment by default, and optional size, styled text
 * and click event.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Icon(
    val verticalAlignment: VerticalAlignment = VerticalAlignment.TOP,
    val icon: String,
    val size: Size? = null,
    val styleableIconText: StyleableIconText? = null,
    val eventClick: String? = null
) {
    /**
     * Icon takes a nullable size, so leaving the size unset is valid.
     */
    @Model
    enum class Size {
        SMALL,
        MEDIUM,
        LARGE,
    }
}
