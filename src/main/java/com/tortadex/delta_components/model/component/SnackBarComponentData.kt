package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A bar with a start and an end text; it shows only when visible is true. EVENT_ON_CLICK_SNACKBAR_END
 * in postableEvents is posted when the end text is tapped.
 */
@Model
@ComponentType(uiType = "snackbar_component")
data class SnackBarComponentData(
    val textStart: StyleableText? = null,
    val textEnd: StyleableText? = null,
    val visible: Boolean? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null
) : ComponentDataProtocol
