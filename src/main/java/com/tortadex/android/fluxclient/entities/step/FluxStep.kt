package com.tortadex.android.fluxclient.entities.step

import com.tortadex.android.components.model.component.Component
import com.tortadex.android.fluxclient.entities.connection.FluxConnection
import com.tortadex.android.golf.core.GolfStep
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * components and data override GolfStep members and are non-null. connections is the only
 * field a step may leave null.
 */
@Model
data class FluxStep(
    val id: String,
    val uiType: String,
    val componentOrder: List<String>,
    override val components: Map<String, Component>,
    val connections: Map<String, FluxConnection>?,
    override val data: Map<String, Any?>
) : GolfStep
