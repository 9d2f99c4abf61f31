/*
 * Emphasis level of a Pill, either QUIET or LOUD.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class PillHierarchy {
    QUIET, LOUD
}
