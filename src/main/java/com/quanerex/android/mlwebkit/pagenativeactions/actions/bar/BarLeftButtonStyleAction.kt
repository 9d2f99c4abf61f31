/*
 * Handles the bar_left_button_style page action by reading a style string and applying the
 * matching custom action to the toolbar. A null style resets the toolbar action to NONE and still
 * returns an error, while a missing toolbar returns an error without touching anything.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration

public class BarLeftButtonStyleAction : PageNativeAction<WebViewApi> {

    override suspend fun execute(request: NativeActionRequest, api: WebViewApi): JsResult {
        // The cast throws unless the API is a PageActionContext.
        api as PageActionContext

        val leftButton = BarLeftButtonStyleArgs(request.args).buttonStyle

        return api.toolbar?.let { toolbar ->
            when (leftButton) {
                null -> {
                    // The reset happens before the error is returned, so the page loses its custom
                    // left button even though the call fails.
                    toolbar.setCustomAction(ToolbarConfiguration.Action.NONE)
                    JsResult.error("Back style argument must be a string.")
                }
                else -> {
                    toolbar.setCustomAction(com.facebook.imagepipeline.bitmaps.ToolbarActionStyles.actionFor(leftButton))
                    JsResult.success()
                }
            }
        } ?: run {
            // The return exits execute straight from the run block when api.toolbar is null.
            return JsResult.error(
                "Could not complete the action due to an error with the WebKit Native API."
            )
        }
    }

    override val category: ActionFlags get() {
        return ActionFlags.FLAG_ONE
    }

    override val action: String get() {
        return "bar_left_button_style"
    }
}
