package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A static map centred on one point, drawn with markerIcon. buttonImage and warningText are
 * optional; ON_CLICK and ON_BUTTON_CLICK in postableEvents are posted on taps.
 */
@Model
@ComponentType(uiType = "static_map_component")
data class StaticMapComponentData(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val markerIcon: String,
    val buttonImage: String? = null,
    val warningText: String? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null
) : ComponentDataProtocol
