/*
 * Handles the "bar_visibility" page action, which accepts only the exact strings "gone" and
 * "visible" and needs a toolbar. "gone" hides the toolbar view and clears visibilityEnabled, which
 * FullScreenModeAction checks before it runs. "visible" shows the view but leaves
 * visibilityEnabled unchanged. After a "gone" call, full screen mode is therefore still refused.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import android.view.View
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class BarVisibilityAction : PageNativeAction<PageActionContext> {
    override val action = "bar_visibility"
    override val category = ActionFlags.FLAG_ONE

    override suspend fun execute(
        request: NativeActionRequest,
        context: PageActionContext
    ): JsResult {
        val visibility = BarVisibilityArgs(request.args).visibility
        return when {
            // The comparison is case-sensitive, so for example "Gone" or "hidden" both return this
            // error.
            visibility == null || (visibility != GONE && visibility != VISIBLE) ->
                JsResult.error("Invalid visibility argument.")
            else -> {
                val toolbar = context.toolbar
                    ?: return JsResult.error("Could not complete the action due to an error with the WebKit Native API.")
                when (visibility) {
                    GONE -> {
                        toolbar.toolbar.visibility = View.GONE
                        toolbar.visibilityEnabled = false
                    }
                    VISIBLE -> {
                        toolbar.toolbar.visibility = View.VISIBLE
                    }
                }
                JsResult.success()
            }
        }
    }

    /**
     * These are the only argument values the action accepts.
     */
    companion object {
        const val GONE = "gone"
        const val VISIBLE = "visible"
    }
}
