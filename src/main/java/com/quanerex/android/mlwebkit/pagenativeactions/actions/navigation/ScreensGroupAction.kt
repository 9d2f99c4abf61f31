/*
 * Opens the URL from ScreenGroupArgs.screenGroup() through the navigator of the
 * PageActionContext's navigation, which must be a NavigationActions.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

class ScreensGroupAction : PageNativeAction<WebViewApi> {

    companion object {
        private const val ACTION = "screens_group"
    }

    override suspend fun execute(request: NativeActionRequest, webViewApi: WebViewApi): JsResult {
        val pageActionContext = webViewApi as PageActionContext
        val args = ScreenGroupArgs(request.args)
        args.screenGroup()?.let { screenGroup ->
            pageActionContext.navigation?.let { navigation ->
                (navigation as NavigationActions).navigator.openUrl(screenGroup)
            }
        }
        // Success is returned whether or not a URL was opened, so the page cannot tell the cases
        // apart.
        return JsResult.success()
    }

    override val category: ActionFlags get() = ActionFlags.FLAG_ONE

    override val action: String get() = ACTION
}
