/*
 * Describes one header menu entry; eventClick and label are required, while labelStyleable, icon,
 * style and displayType may be null.
 */
package com.tortadex.delta_components.model.header

import com.tortadex.delta_components.model.component.StyleableText
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MenuItem(
    val eventClick: String,
    val label: String,
    val labelStyleable: StyleableText?,
    val icon: String? ,
    val style: MenuItemStyle?,
    val displayType: MenuDisplayType?
){

    /**
     * Nested enum, so code outside refers to it as MenuItem.MenuDisplayType.
     */
    @Model
    enum class MenuDisplayType{
        COLLAPSE,
        VISIBLE,
        IF_FIT
    }
}
