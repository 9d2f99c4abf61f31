/*
 * Names four input variants, annotated with @Model for the serialization library.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class InputComponentType {
    NUMERIC,
    NUMERIC_MASK,
    PASSWORD,
    TEXT_CAP_SENTENCES
}
