/*
 * Three vertical alignments, top, center and bottom, marked @Model.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class VerticalAlignment { TOP, CENTER, BOTTOM }
