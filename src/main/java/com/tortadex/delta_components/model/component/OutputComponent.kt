/*
 * A contract for @Model types that expose one non-null output string.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
interface OutputComponent {
    val output: String
}
