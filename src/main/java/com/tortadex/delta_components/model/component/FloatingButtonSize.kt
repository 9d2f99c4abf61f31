/*
 * Two size choices for a floating button: small or large.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class FloatingButtonSize {
    SMALL,
    LARGE,
}
