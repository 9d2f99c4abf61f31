/*
 * Chooses whether a title stays on one line or wraps.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class TitleMode {
    ONE_LINE, WRAP_CONTENT;
}
