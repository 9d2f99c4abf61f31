/*
 * Data holder for an outgoing request: its type, URL, string body fields, and headers that default
 * to an empty map.
 */
package com.tortadex.android.golf.model

import com.tortadex.delta_components.model.event.step.RequestEvent
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RequestOut(
    val type: RequestEvent.RequestType,
    val url: String,
    val body: Map<String, String>,
    val headers: Map<String, String> = mapOf()
)
