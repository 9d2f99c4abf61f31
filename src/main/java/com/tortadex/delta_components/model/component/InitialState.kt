/*
 * Names two starting states, collapsed and expanded, for serialized models.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class InitialState {
    COLLAPSED,
    EXPANDED,
}
