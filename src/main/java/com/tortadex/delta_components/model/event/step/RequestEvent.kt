/*
 * Describes a request: the method defaults to POST, plus a url, a body map, headers that default
 * to an empty map, and optional event names for when the request finishes and for Int-keyed
 * errors.
 */
package com.tortadex.delta_components.model.event.step

@StepEventType("REQUEST_EVENT")
data class RequestEvent(
    val type: RequestType = RequestType.POST,
    val url: String,
    val body: Map<String, Any>,
    val headers: Map<String, String>? = mapOf(),
    val eventShotWhenFinish: String? = null,
    val eventShotOnError: Map<Int, String>? = null,
    val executeInBackground: Boolean = false
) : StepEvent("REQUEST_EVENT") {
    enum class RequestType {
        GET,
        POST,
        PUT,
        DELETE,
        PATCH
    }
}
