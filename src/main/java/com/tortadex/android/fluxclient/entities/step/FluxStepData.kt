/*
 * Holds optional per-step settings as a model; every field is nullable, so a step may leave any of
 * them out.
 */
package com.tortadex.android.fluxclient.entities.step

import com.tortadex.delta_components.model.header.Header
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FluxStepData(
    val backgroundColor: String?,
    val navigationBehaviour: FluxStepDataProtocol.Navigation?,
    val observerEvents: Map<String, List<Map<String, Any>>>?,
    val postableEvents: Map<String, String>?,
    val header: Header?
)
