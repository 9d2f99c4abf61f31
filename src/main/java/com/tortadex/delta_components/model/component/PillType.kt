/*
 * Kind of a Pill: NEUTRAL, HIGHLIGHT, SUCCESS, WARNING or ERROR.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class PillType {
    NEUTRAL, HIGHLIGHT, SUCCESS, WARNING, ERROR
}
