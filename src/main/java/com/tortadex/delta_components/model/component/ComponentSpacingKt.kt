/*
 * Defines NO_SPACING, which Java code reaches through the ComponentSpacingKt class.
 */
@file:JvmName("ComponentSpacingKt")

package com.tortadex.delta_components.model.component

val NO_SPACING = ComponentSpacing(SpacingValues.none, SpacingValues.none, SpacingValues.none, SpacingValues.none)
