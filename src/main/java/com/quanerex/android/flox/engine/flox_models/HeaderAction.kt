package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** An action of the header's menu or bar: its text, icon and the events a tap performs. */
@Model
class HeaderAction(
    val text: String?,
    val icon: String?,
    val accessibilityText: String?,
    val isMenuAction: Boolean,
    val events: List<FloxEvent<*>>?
) : Serializable
