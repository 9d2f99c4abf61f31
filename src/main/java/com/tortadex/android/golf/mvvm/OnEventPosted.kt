/*
 * Forwards a component event unchanged to the view model's onComponentEvent.
 */
package com.tortadex.android.golf.mvvm

internal fun GolfViewModel.onEventPosted(componentId: String, eventId: String, metadata: Map<String, Any?>) {
    onComponentEvent(componentId, eventId, metadata)
}
