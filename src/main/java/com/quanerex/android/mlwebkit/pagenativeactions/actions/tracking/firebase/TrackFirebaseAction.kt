/*
 * Validates a page's analytics request and hands it to FirebaseTrackerSender. The data map must
 * contain event_name, plus item_id for type "event" or screen_name for type "view". The first
 * failing check sets errorMessage and hasError, and the error is returned to the page. On success,
 * trackedType selects how the sender is set up, and any IllegalArgumentException the sender raises
 * is returned as an error.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

class TrackFirebaseAction : PageNativeAction<WebViewApi> {
    override val category: ActionFlags = ActionFlags.FLAG_TWO
    override val action: String = "track_firebase"

    private var errorMessage: String? = null

    /**
     * Set only when type is a string, and read later to pick the sender setup.
     */
    private var trackedType: String? = null

    override suspend fun execute(request: NativeActionRequest, api: WebViewApi): JsResult {
        val context = api as PageActionContext
        val args = TrackFirebaseArgs(request.args)

        // Each check runs only while this is still false, so the first failure's message is the
        // one returned.
        var hasError = false
        // Only the key's presence is checked here; a null or non-string value is caught later by
        // the sender.
        args.data.containsKey("event_name").let {
                if(it.not()) {
                    errorMessage = "The 'data' value must have an event_name value."
                    hasError = true
                }
        }

        if(hasError.not()) {
            when(val type = args.type) {
                is String -> {
                    trackedType = type
                    when(type) {
                        "event" -> {
                            args.data.containsKey("item_id").let {
                                if(it.not()) {
                                    errorMessage = "The 'data' value must have an item_id value."
                                    hasError = true
                                }
                            }
                        }
                        "view" -> {
                            args.data.containsKey("screen_name").let {
                                if(it.not()) {
                                    errorMessage = "The 'data' value must have an screen_name value."
                                    hasError = true
                                }
                            }
                        }
                        else -> {
                            errorMessage = "The 'type' value must be 'view' or 'event'."
                            hasError = true
                        }
                    }
                }
                else -> {
                    errorMessage = "The 'type' value must be a string."
                    hasError = true
                }
            }
        }

        if (hasError) {
            return JsResult.error(errorMessage)
        } else {
            try {
                // With no activity, nothing is sent, yet the call still returns success.
                context.activity?.let {
                    when (trackedType) {
                        "event" -> {
                            val eventData = args.data
                            FirebaseTrackerSender(it).apply {
                                type = "event"
                                setData(eventData).send()
                            }
                        }
                        "view" -> {
                            val screenData = args.data
                            FirebaseTrackerSender(it).apply {
                                type = "view"
                                // Added before setData, so the screen class is always present in
                                // the view bundle.
                                addParam(FirebaseAnalytics.Param.SCREEN_CLASS, "WebView")
                                setData(screenData).send()
                            }
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                return JsResult.error(e.message)
            }

            return JsResult.success()
        }
    }

}
