/*
 * Holds the styling options for a list component and implements ComponentStyleProtocol through the
 * spacing, outer spacing, background colour and background fields; every field has a default, so
 * it can be built with no arguments.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only reverse is a var, so it is the one field that can change after construction; all the other
 * fields are read-only.
 */
@Model
data class ListComponentStyle(
    val decorator: Decorator? = null,
    val fullScreen: Boolean = true,
    val orientation: Orientation = Orientation.VERTICAL,
    val spanCount: Int? = null,
    val listType: ListType? = null,
    val viewAsCard: Boolean? = null,
    var reverse: Boolean = false,
    override val spacing: ComponentSpacing? = null,
    override val outerSpacing: ComponentSpacing? = null,
    override val backgroundColor: String? = null,
    override val background: ComponentBackground? = null
) : ComponentStyleProtocol
