/*
 * Style model for a floating button that adds a button type to the spacing and background fields
 * required by ComponentStyleProtocol; each field is optional.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * PRIMARY applies only when buttonType is omitted, because an explicit null is also accepted.
 */
@Model
data class FloatingButtonComponentStyle(
    val buttonType: FloatingButtonType? = FloatingButtonType.PRIMARY,
    override val spacing: ComponentSpacing? = null,
    override val outerSpacing: ComponentSpacing? = null,
    override val backgroundColor: String? = null,
    override val background: ComponentBackground? = null
) : ComponentStyleProtocol
