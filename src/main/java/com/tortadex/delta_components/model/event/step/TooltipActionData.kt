/*
 * Holds the label and optional eventId for one tooltip action, such as a button or a link.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TooltipActionData(
    val label: String,
    val eventId: String? = null
)
