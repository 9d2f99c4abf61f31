/*
 * Runs named native actions requested by web pages against a WebViewApi and reports them to page
 * trackers. executeCommand runs one FLAG_TWO action and returns its JsResult, while executeStartup
 * runs each matching FLAG_ONE action in a batch. Both launch tracking on the shared scope without
 * awaiting it, and both read the mutable action and listener lists at call time.
 */
package com.quanerex.android.mlwebkit.core.action

import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.tracker.PageLoadTracker
import com.quanerex.android.mlwebkit.page.tracker.PageTracker
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NativeActionEngine(
    var api: WebViewApi,
    private val scope: CoroutineScope
) {

    var actions: List<PageNativeAction<*>> = listOf()
    var commandListeners = arrayListOf<PageTracker>()
    var startupListeners = arrayListOf<PageLoadTracker>()

    /**
     * Builds an error JsResult with one entry; for example, action "share" gives Error mapped to
     * "share action was not found".
     */
    private fun actionNotFound(action: String): JsResult {
        val message = "$action action was not found"
        val callbackError = HashMap<String, String>()
        callbackError["Error"] = message
        return JsResult { error(callbackError) }
    }

    suspend fun executeCommand(request: NativeActionRequest): JsResult {
        // If names repeat, the first FLAG_TWO action with the request's name wins.
        val action = actions.firstOrNull { it.category == ActionFlags.FLAG_TWO && it.action == request.action }

        return if (action != null) {

            // This is launched and not awaited, so the action's result does not wait for tracking.
            scope.launch {
                commandListeners.forEach { tracker ->
                    val url = tracker.queryParams.uri?.getQueryParameter("url") ?: ""
                    // Commands sent with no arguments are not tracked.
                    if (!request.args.isNullOrEmpty()) {
                        val data = HashMap<String, Any>()
                        data["js_command_name"] = request.action ?: "not_value"
                        tracker.eventTracker.tracker.trackNativeAction("js_commands", data, url)
                    }
                }
            }

            @Suppress("UNCHECKED_CAST")
            (action as PageNativeAction<WebViewApi>).execute(request, api) as JsResult
        } else {
            actionNotFound(request.action)
        }
    }

    suspend fun executeStartup(requests: List<NativeActionRequest>) {
        // If names repeat, toMap keeps the last action for that name.
        val startupActionsMap = actions.filter { it.category == ActionFlags.FLAG_ONE }.map { it.action to it }.toMap()
        // Matched requests then run one at a time in request order, and each is awaited.
        val (startupMatches, startupMismatches) = requests.partition { startupActionsMap.containsKey(it.action) }

        startupMatches.forEach {
            @Suppress("UNCHECKED_CAST")
            (startupActionsMap[it.action] as PageNativeAction<WebViewApi>?)?.execute(it, api)
        }
        startupMismatches.forEach {
            actionNotFound(it.action)
        }
        scope.launch {
            startupListeners.forEach { tracker ->
                val url = tracker.queryParams.uri?.getQueryParameter("url") ?: ""

                // Reports every request name, matched or not, once per listener; an empty batch
                // reports nothing.
                if (requests.isNotEmpty()) {
                    val data = HashMap<String, Any>()
                    data["query_param_name"] = requests.map { request -> request.action }
                    tracker.eventTracker.tracker.trackNativeAction("query_params", data, url)
                }
            }
        }
    }
}
