/*
 * Describes a header's menu, navigation, titles and style; only navigationAction, title and style
 * have no defaults, so callers must pass them, even as null.
 */
package com.tortadex.delta_components.model.header

import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class Header(
    val menuItems: List<MenuItem>? = emptyList(),
    val backEvent: String? = null,
    val navigationAction: NavigationActionHeader?,
    val title: TitleHeader?,
    val subtitle: TitleHeader? = null,
    val style: StepHeaderStyle?,
    val hideMenuBar: Boolean? = false
)
