/*
 * Carries QR component data as an optional values map and an optional rawValue string, alongside
 * the shared style, event and initial-state fields.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentType(uiType = "qr_component")
data class QrComponentData(
    val values: Map<String, Any>? = null,
    val rawValue: String? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any?>>? = null,
    override val initialState: ComponentState? = null,
) : ComponentDataProtocol, StatefulComponent
