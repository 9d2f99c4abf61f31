/*
 * Handles the refresh_mode page action. It checks the requested mode, stores it on the page
 * state's config, and then calls setUpRefreshModePull with that page's swipe-refresh view and
 * WebView.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.settings

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class RefreshModeAction : PageNativeAction<PageActionContext> {

    override val category: ActionFlags = ActionFlags(3)

    override val action: String = "refresh_mode"

    override suspend fun execute(request: NativeActionRequest, pageContext: PageActionContext): JsResult {
        val refreshMode = RefreshModeSettings(request.args).refreshMode
        // Only the exact strings none and pull pass, so values such as Pull or an empty string
        // return this error before the page state is read.
        if (refreshMode != "none" && refreshMode != "pull") {
            return JsResult.error("The 'refresh_mode' value must be 'none' or 'pull'.")
        }

        // Without page state there is no config to update, so the call ends with an error.
        val pageState = pageContext.pageState ?: return JsResult.error("Behaviour Native API is null.")

        val config = pageState.config
        config.refreshMode = config.normalizeRefreshMode(refreshMode)
        config.setUpRefreshModePull(pageState.swipeRefresh, pageState.webView)

        return JsResult.success()
    }
}
