/*
 * Immutable data model for a circular badge: three nullable color strings, one required text, and
 * an optional icon, styled text content and gravity.
 */
package com.tortadex.delta_components.model

import com.tortadex.delta_components.model.component.Gravity
import com.tortadex.delta_components.model.component.StyleableText
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class CircularBadge(
    val fillColor: String?,
    val borderColor: String?,
    val textColor: String?,
    val icon: String? = null,
    val text: String,
    val textContent: StyleableText? = null,
    val gravity: Gravity? = null,
)
