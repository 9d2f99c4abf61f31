/*
 * Describes a decorator as an optional type, a color string and spacing. Placement defaults to
 * ONLY_END when no mode is given.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Decorator(
    val type: DecoratorType? = null,
    val color: String? = null,
    val spacing: ComponentSpacing? = null,
    val mode: DecoratorMode = DecoratorMode.ONLY_END
)
