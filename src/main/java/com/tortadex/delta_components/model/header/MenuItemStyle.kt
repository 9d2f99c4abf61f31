/*
 * Groups the optional padding, margin and background of a menu item; no field has a default, so
 * each must be passed, even as null.
 */
package com.tortadex.delta_components.model.header

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MenuItemStyle(
    val padding: ComponentSpacing?,
    val margin: ComponentSpacing?,
    val background: ComponentBackground?
)
