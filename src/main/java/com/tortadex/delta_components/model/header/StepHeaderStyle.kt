/*
 * Holds the header's colors and shadow flag; all three must be passed, even as null.
 */
package com.tortadex.delta_components.model.header

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class StepHeaderStyle(
    val statusBarColor: String? ,
    val backgroundColor: String?,
    val hasShadow: Boolean?
)
