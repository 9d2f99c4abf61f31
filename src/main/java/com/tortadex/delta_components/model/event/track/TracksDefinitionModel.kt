/*
 * Holds three optional tracking definitions, each defaulting to null so any of them may be left
 * out.
 */
package com.tortadex.delta_components.model.event.track

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TracksDefinitionModel(
    val analytics: AnalyticsModel? = null,
    val melidata: MelidataModel? = null,
    val adjust: AdjustModel? = null
)
