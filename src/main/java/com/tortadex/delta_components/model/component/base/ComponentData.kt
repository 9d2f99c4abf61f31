package com.tortadex.delta_components.model.component.base

import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Defines the base properties of an Component
 * @param style Component style
 * @param postableEvents Component post events
 * @param observedEvents Component observing events
 * @param initialState Component's initial state
 */
@Model
data class ComponentData(
    override val style: ComponentStyle?,
    override val postableEvents: Map<String, String>?,
    override val observedEvents: Map<String, Map<String, *>>?,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent
