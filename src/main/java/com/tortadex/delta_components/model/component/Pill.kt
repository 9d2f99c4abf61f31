/*
 * One pill's appearance. The id defaults to null, but text has no default and must be passed,
 * possibly as null.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Pill(
    val id: String? = null,
    val hierarchy: PillHierarchy,
    val type: PillType,
    val border: PillBorder,
    val size: PillSize,
    val text: String?
)
