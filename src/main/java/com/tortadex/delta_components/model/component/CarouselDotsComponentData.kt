/*
 * Describes a dots indicator component: how many dots to draw and which one starts focused, plus
 * its style, event maps and initial state.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Style is required here, unlike in the other component models shown, while the event maps and
 * initial state default to null.
 */
@ComponentType(uiType = "carousel_dots_component")
@Model
data class CarouselDotsComponentData(
    val quantity: Int,
    val initialFocused: Int,
    override val style: CarouselDotsComponentStyle,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent
