/*
 * Adds an optional list decorator to the common component style fields. Only decorator has a
 * default. The four protocol fields have no default and must be passed, though each may be null.
 */
package com.tortadex.scan.model

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.list.Decorator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ScannedListComponentStyle(
    val decorator: Decorator? = null,
    override val backgroundColor: String?,
    override val spacing: ComponentSpacing?,
    override val background: ComponentBackground?,
    override val outerSpacing: ComponentSpacing?
) : ComponentStyleProtocol
