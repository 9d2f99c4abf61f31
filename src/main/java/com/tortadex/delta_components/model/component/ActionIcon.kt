/*
 * Pairs an icon string with the side it appears on, which defaults to LEFT.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ActionIcon(
	val icon: String,
	val orientation: ActionIconOrientation = ActionIconOrientation.LEFT
)
