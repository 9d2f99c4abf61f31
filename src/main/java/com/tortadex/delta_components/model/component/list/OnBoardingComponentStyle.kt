/*
 * Holds the styling for the on-boarding row, meaning spacing, background color, outer spacing and
 * background, all nullable and exposed as overrides of ComponentStyleProtocol.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only outerSpacing and background lack defaults, so Kotlin callers must pass them, though null is
 * accepted.
 */
@Model
/**
 * Style model for the OnBoardingComponent
 */
data class OnBoardingComponentStyle(
    override val spacing: ComponentSpacing? = null,
    override val backgroundColor: String? = null,
    override val outerSpacing: ComponentSpacing?,
    override val background: ComponentBackground?
) : ComponentStyleProtocol
