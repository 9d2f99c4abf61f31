/*
 * Handles the bar_elevation page action by setting the toolbar's elevation to a dimension resource
 * for "default" or to zero for "none". Arguments come from ElevationArgs; any other value returns
 * an error result, and a missing toolbar returns a separate error.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

public class BarElevationAction : PageNativeAction<WebViewApi> {

    override suspend fun execute(request: NativeActionRequest, api: WebViewApi): JsResult {
        // The cast throws unless the API is a PageActionContext, and the smart cast lets the code
        // reach toolbar and context.
        api as PageActionContext

        val args = ElevationArgs(request.args)
        // A null elevation is also outside the list and gets the invalid-args error.
        return if (args.elevation !in listOf("none", "default")) {
            JsResult.error("Args values are not valid.")
        } else {
            api.toolbar?.let { toolbar ->
                when (args.elevation) {
                    "default" ->
                        toolbar.setElevation(
                            api.context.resources.getDimension(R.dimen.webkit_page_native_actions_toolbar_elevation))
                    "none" ->
                        toolbar.setElevation(0f)
                }
                JsResult.success()
            } ?: run {
                // The return exits execute straight from the run block when api.toolbar is null.
                return JsResult.error(
                    "Could not complete the action due to an error with the WebKit Native API."
                )
            }
        }
    }

    override val category: ActionFlags get() {
        return ActionFlags.FLAG_ONE
    }

    override val action: String get() {
        return "bar_elevation"
    }
}
