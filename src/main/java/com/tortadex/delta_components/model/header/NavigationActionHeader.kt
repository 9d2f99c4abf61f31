/*
 * Describes the header's navigation action; event is required, while the icon type and color may
 * be null.
 */
package com.tortadex.delta_components.model.header

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class NavigationActionHeader(
    val type : NavigationIconType?,
    val event: String,
    val color: String?
){

    @Model
    enum class NavigationIconType{
        CROSS,
        ARROW,
        MENU,
        NONE
    }
}
