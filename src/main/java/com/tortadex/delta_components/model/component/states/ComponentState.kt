/*
 * Holds a component's visibility and enabled flags, each nullable and defaulting to true.
 */
package com.tortadex.delta_components.model.component.states

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ComponentState(
    val visibility: Boolean? = true,
    val enable: Boolean? = true
)
