/*
 * Three placement choices, left, center or right, as a model enum.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model enum class Gravity { LEFT, CENTER, RIGHT }
