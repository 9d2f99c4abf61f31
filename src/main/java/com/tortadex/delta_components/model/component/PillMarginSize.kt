/*
 * Five margin size steps, listed from XXSMALL up to LARGE.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class PillMarginSize {
    XXSMALL, XSMALL, SMALL, MEDIUM, LARGE
}
