/*
 * Lists the four states an input can take, as stored in InputComponentStyle.state.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class InputComponentState {
    DISABLED,
    ENABLED,
    ERROR,
    READ_ONLY,
}
