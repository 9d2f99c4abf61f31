/*
 * Style settings for the ML scanner component, annotated as a serialization model. Every field has
 * a default, so a payload may leave any of them out.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Dimmer is off by default, the hint and loading spinner are on, and the bottom margin is
 * SpacingValues.xxxlarge; the four ComponentStyleProtocol overrides default to null.
 */
@Model
data class MLScannerComponentStyle(
    val enableDimmer: Boolean = false,
    val enableHint: Boolean = true,
    val bottomMarginSize: SpacingValues = SpacingValues.xxxlarge,
    val enableLoadingSpinner: Boolean = true,
    override val spacing: ComponentSpacing? = null,
    override val outerSpacing: ComponentSpacing? = null,
    override val backgroundColor: String? = null,
    override val background: ComponentBackground? = null,
) : ComponentStyleProtocol
