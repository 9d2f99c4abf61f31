/*
 * Data for the "image_component" UI type, made of an image id with optional style, event maps and
 * initial state, and implementing both the component data and stateful component protocols.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * postableEvents maps string to string, while observedEvents maps each key to a map with values of
 * any type.
 */
@Model
@ComponentType(uiType = "image_component")
data class ImageComponentData(
    val imageId: String,
    override val style: ImageComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent
