package com.tortadex.android.golf.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType

/**
 * This event was define to open pages on Flux.
 * @param url: url of web page
 * @param headers: headers to load webpage
 * @param onSuccess: transition event ids on success load page
 * @param onError: transition event ids on error load page
 * @param executeInBackground: define if must execute in background
 */
@StepEventType(eventType = "LOAD_PAGE_EVENT")
data class LoadPageEvent(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val onSuccess: List<String>,
    val onError: List<String>,
    val executeInBackground: Boolean = false
) : StepEvent(eventType = "LOAD_PAGE_EVENT") {
    /**
     * Parameter names kept as compile-time constants, so other code can reference them without an
     * instance, including in annotations and when branches.
     */
    companion object {
        const val LIMIT_PARAM = "limit"
        const val OFFSET_PARAM = "offset"
    }
}
