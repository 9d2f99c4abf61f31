/*
 * Styles a circular badge group. It implements ComponentStyleProtocol and adds a separate
 * spacingBadge spacing next to the protocol's spacing and outer spacing. Every field is nullable,
 * so any of them may be absent.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class CircularBadgeGroupComponentStyle(
    val spacingBadge: ComponentSpacing?,
    override val spacing: ComponentSpacing?,
    override val outerSpacing: ComponentSpacing?,
    override val backgroundColor: String?,
    override val background: ComponentBackground?
) : ComponentStyleProtocol
