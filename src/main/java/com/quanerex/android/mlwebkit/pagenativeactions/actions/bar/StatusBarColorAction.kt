/*
 * Handles the status_bar_color page action by reading the color argument and applying it to the
 * page's status bar, either as a hex value or as a named color resource. A missing argument, an
 * unknown resource name, or an absent activity or page state each produce a JsResult.error.
 * Otherwise pageState receives the color together with the activity, and success is returned.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.utils.extensions.isValidHexValue
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

/**
 * To define status bar's color. It expects a hex value or a String with a color
 * resource's name.
 *
 * If the color is not valid, an [JsResult.error] is returned.
 */
class StatusBarColorAction : PageNativeAction<WebViewApi> {

    override val category: ActionFlags
        get() = ActionFlags.FLAG_ONE

    override val action: String
        get() = "status_bar_color"

    override suspend fun execute(
        request: NativeActionRequest,
        api: WebViewApi
    ): JsResult {
        // The api must also be a PageActionContext, which supplies the activity, pageState and
        // context used below.
        val context = api as PageActionContext
        val color = StatusBarColorProperties(request.args).statusBarColor ?: return JsResult.error("Color value is not valid Andes UI color or hex value.")
        // Strings accepted by isValidHexValue take the hex path, and any other string is treated
        // as a color resource name.
        when (color.isValidHexValue()) {
            true -> {
                val activity = context.activity
                val pageState = context.pageState

                // Both activity and pageState must be non-null before the color is applied.
                return if (activity != null && pageState != null) {
                    pageState.setStatusBarColorHex(color, activity)
                    JsResult.success()
                } else {
                    JsResult.error("Could not complete the action due to an error with the WebKit Native API.")
                }
            }
            false -> {
                val applicationContext = context.context.applicationContext
                // getIdentifier searches only the app's own color resources and returns 0 when no
                // resource has that name.
                val colorResId = applicationContext.resources.getIdentifier(
                    color,
                    "color",
                    applicationContext.packageName
                )
                return if (colorResId == 0) {
                    JsResult.error("Could not find a resource with the given name.")
                } else {
                    val activity = context.activity
                    val pageState = context.pageState

                    return if (activity != null && pageState != null) {
                        pageState.setStatusBarColorRes(colorResId, activity)
                        JsResult.success()
                    } else {
                        JsResult.error("Could not complete the action due to an error with the WebKit Native API.")
                    }
                }
            }
        }
    }
}
