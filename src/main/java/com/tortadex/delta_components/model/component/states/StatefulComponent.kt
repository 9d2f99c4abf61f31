/*
 * Marks a component that carries an initial ComponentState, which may be null.
 */
package com.tortadex.delta_components.model.component.states

import com.quanerex.android.commons.serialization.annotations.Model

@Model
interface StatefulComponent {
    val initialState : ComponentState?
}
