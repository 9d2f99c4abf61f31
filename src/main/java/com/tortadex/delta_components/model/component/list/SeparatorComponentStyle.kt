/*
 * Style for a separator: an optional size plus the spacing and background fields required by
 * ComponentStyleProtocol.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.SpacingValues
import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only spacing and backgroundColor default to null; size, background and outerSpacing are nullable
 * but must be passed explicitly.
 */
@Model
data class SeparatorComponentStyle(

    val size: SpacingValues?,
    override val spacing: ComponentSpacing? = null,
    override val backgroundColor: String? = null,
    override val background: ComponentBackground?,
    override val outerSpacing: ComponentSpacing?
) : ComponentStyleProtocol
