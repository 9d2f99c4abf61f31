/*
 * Handles the "open_link" page action by firing an ACTION_VIEW intent for the url argument through
 * the page context, so any app or screen registered for the link can take it. A missing or empty
 * url, or an intent no activity resolves, becomes an error JsResult.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

open class OpenLinkAction : PageNativeAction<PageActionContext> {

    final override val category: ActionFlags = ActionFlags.FLAG_TWO
    override val action: String = "open_link"

    final override suspend fun execute(
        action: NativeActionRequest,
        pageContext: PageActionContext
    ): JsResult {
        val urlAsString = UrlArgs(action.args).url()
        if (urlAsString.isNullOrEmpty()) {
            return JsResult.error(
                "The url or deeplink value is not supported."
            )
        }

        val uri = Uri.parse(urlAsString)

        val isWeb = uri.scheme == "http" || uri.scheme == "https"

        val message = if (isWeb) {
            "The url can not be handled by any application"
        } else {
            "Deeplink can't be handled by any screen"
        }

        // Only ActivityNotFoundException becomes an error result; other exceptions propagate.
        return try {
            pageContext.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            JsResult.success()
        } catch (e: ActivityNotFoundException) {
            JsResult.error(message)
        }
    }

}
