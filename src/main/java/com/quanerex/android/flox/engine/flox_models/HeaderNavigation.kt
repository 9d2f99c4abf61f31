package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * The header's navigation item: its [behavior], the events a tap performs and whether the tap
 * skips the default navigation ([isDisableDefault]).
 */
@Model
class HeaderNavigation(
    val behavior: NavigationBehavior?,
    val events: List<FloxEvent<*>>?,
    val isDisableDefault: Boolean,
    val accessibilityText: String?
) : Serializable
