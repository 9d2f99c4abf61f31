/*
 * The two hierarchy levels a message can have; MessageComponentStyle defaults to QUIET.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class MessageHierarchy {
    QUIET,
    LOUD,
}
