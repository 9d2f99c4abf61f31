/*
 * Carries one screen's server payload: component ids in display order, components keyed by id,
 * plus optional event maps, header and background color string.
 */
package com.tortadex.android.login.network.model

import com.tortadex.android.components.model.component.Component
import com.tortadex.delta_components.model.header.Header
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LoginResponse(
    val componentOrder: List<String>,
    val components: Map<String, Component>,
    val observerEvents: Map<String, List<Map<String, Any>>>?,
    val postableEvents: Map<String, String>?,
    val header: Header?,
    val backgroundColor: String?
)
