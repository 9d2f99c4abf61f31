package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.net.Uri
import androidx.core.net.toUri
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

/**
 * This action allow open a url in an In App Browser.
 *
 * Action: open_in_app_browser
 *
 * Arguments:
 * - url (string): web site to open in an In App Browser. **Only http/https urls are supported**.
 *
 * - show_title (bool): flag to indicate if it should show the title of the page loaded in the Browser.
 *
 * - topbar_color (string) (optional): value to indicate the color of the Top Bar in the In App Browser.
 *
 * - keep_on_stack (bool): flag to indicate if the new Activity should be considered as a new screen or not.
 *
 * Return output:
 * --
 * The action return an `JsResult.success()` if it handles the request correctly, otherwise will return an`JsResult.error` with the description of the problem.
 *
 */
open class OpenInAppBrowserAction : PageNativeAction<PageActionContext> {

    final override val category: ActionFlags = ActionFlags.FLAG_TWO
    override val action: String = "open_in_app_browser"

    final override suspend fun execute(action: NativeActionRequest, pageContext: PageActionContext): JsResult =
        openInAppBrowser(action, pageContext)

    suspend fun openInAppBrowser(
        action: NativeActionRequest,
        pageContext: PageActionContext
    ): JsResult {
        val customTabArgs = OpenCustomTabArgs(action.args)

        val url: String? by customTabArgs::url
        val showTitle: Boolean by customTabArgs::showTitle
        val color: String? by customTabArgs::color
        val keepOnStack: Boolean by customTabArgs::keepOnStack

        val isWebUrl = url.isNullOrEmpty().not() && Uri.parse(url).scheme.let {
            it == "http" || it == "https"
        }

        if (isWebUrl.not()) {
            return JsResult.error("The 'url' value is not supported.")
        }

        val actionRegistryApi = pageContext.actionRegistry?.appSchema
            ?: return JsResult.error("App Info no provided in the API, contact the Webkit Team")

        val queryParams: MutableList<Pair<String, String>> = mutableListOf(
            Pair("show_title", showTitle.toString()),
            Pair("keep_on_stack", keepOnStack.toString())
        )

        color?.let { queryParams.add(Pair("topbar_color", it)) }

        val extraQueryParams: String = queryParams.joinToString("&") { "${it.first}=${Uri.encode(it.second)}" }

        val uri =
            "$actionRegistryApi://in-app-browser/?url=${Uri.encode(url)}&$extraQueryParams".toUri()

        pageContext.activity?.run {
            startActivity(SafeIntent(pageContext.context, uri))
        } ?: return JsResult.error("App Info no provided in the API, contact the Webkit Team")

        return JsResult.success()
    }
}
