/*
 * Native web page action that, when asked, tints the toolbar's back arrow with the primary text
 * color so it shows on a transparent header. It answers the page with a JS success or error
 * result.
 */
package com.quanerex.android.authchallenges.commons.webview.actions

import android.content.Context
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class BackButtonForTransparentHeaderAction : PageNativeAction<WebViewApi> {

    override val category = ActionFlags.FLAG_ONE

    override val action = "back_button_for_transparent_header"

    override suspend fun execute(request: NativeActionRequest, actionContext: WebViewApi): Any? {
        val pageActionContext = actionContext as PageActionContext
        // A missing key gives false, and a non-Boolean value gives null, so only a literal true
        // goes on to tinting.
        val backButtonForTransparentHeader = request.args?.getOrDefault(action, false) as? Boolean

        return if (backButtonForTransparentHeader == true) {
            // run on the icon returns Unit when a navigation icon exists and null otherwise, so
            // wasSet tells whether the tint was applied.
            val wasSet = pageActionContext.toolbar?.toolbar?.navigationIcon?.run {
                setTint(getColor(pageActionContext.context))
            }
            // Example: args {back_button_for_transparent_header: true} on a toolbar with no
            // navigation icon gives null here and an error result.
            if (wasSet != null) {
                JsResult.success()
            } else {
                JsResult.error("Hub: Cannot set back button for transparent header")
            }
        } else {
            JsResult.success()
        }
    }

    /**
     * The color is resolved against the context's theme.
     */
    internal fun getColor(context: Context): Int =
        context.resources.getColor(R.color.andes_text_color_primary, context.theme)
}
