/*
 * Enum of the two sides on which ActionIcon can place its icon.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ActionIconOrientation {
	LEFT,
	RIGHT;
}
