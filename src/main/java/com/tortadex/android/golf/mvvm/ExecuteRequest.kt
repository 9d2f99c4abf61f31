/*
 * Sends one request described by a RequestEvent through the view model's eventHandler and maps the
 * outcome to UI effects. Either outcome clears the loading state unless the request runs in the
 * background. A success may fire a follow-up component event. An error either fires an event
 * chosen by response code or falls back to handleError.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.IdleState
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.golf.model.RequestOut
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import com.tortadex.delta_components.model.event.step.RequestEvent

internal suspend fun GolfViewModel.runRequest(
    event: RequestEvent, url: String, bodyOrParam: Map<String, String>
) {

    when (val result = eventHandler(
        RequestOut(event.type, url, bodyOrParam, event.headers ?: emptyMap())
    )) {

        is SuccessResult -> {

            if (!event.executeInBackground) {
                state.setValue(IdleState)
            }

            // The component id is the event's own url, not the url argument used for the request.
            event.eventShotWhenFinish?.let {
                // A JSON object answer travels as the event's data; any other answer sends none.
                @Suppress("UNCHECKED_CAST")
                postEvent(
                    componentId = event.url,
                    eventId = it,
                    metadata = result.data as? Map<String, Any?>
                )
            }
        }

        is ErrorResult -> {
            if (!event.executeInBackground) {
                state.setValue(IdleState)
            }

            // The key is the response code only when the failure wraps a RequestException that has
            // a response; otherwise the key is null.
            val eventShotStatusError =
                event.eventShotOnError?.get(
                    (result.error.originalException as? RequestException)?.response?.code
                )

            // A null or empty event name means no status-specific handler exists, so generic error
            // handling runs.
            if (eventShotStatusError.isNullOrEmpty()) {
                handleError(result.error)
            } else {
                postEvent(
                    componentId = event.url,
                    eventId = eventShotStatusError,
                    metadata = null
                )
            }
        }
    }
}
