/*
 * The kinds of message a MessageComponentStyle can show; NEUTRAL is its default.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class MessageType {
    NEUTRAL,
    SUCCESS,
    WARNING,
    ERROR,
}
