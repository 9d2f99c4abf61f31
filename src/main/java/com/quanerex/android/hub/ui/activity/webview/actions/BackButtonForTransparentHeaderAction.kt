/*
 * Tints the toolbar back arrow when a page asks for it. A true back_button_for_transparent_header
 * argument tints the navigation icon with the primary text colour, and the result is an error only
 * when there is no toolbar or icon to tint.
 */
package com.quanerex.android.hub.ui.activity.webview.actions

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

class BackButtonForTransparentHeaderAction : PageNativeAction<PageActionContext> {
    override suspend fun execute(request: NativeActionRequest, actionContext: PageActionContext): JsResult {

        var result: JsResult = JsResult.success()
        // Only a real Boolean true turns it on. Missing args, a missing key or a non-Boolean value
        // such as the string "true" all count as false, and the result stays success.
        val enabled = request.args?.getOrDefault("back_button_for_transparent_header", false) as? Boolean ?: false
        if (enabled) {
            actionContext.toolbar?.toolbar?.navigationIcon?.also {
                it.setTint(getColor(actionContext.context))
            } ?: run {
                result = JsResult.error("Hub: Cannot set back button for transparent header")
            }
        }
        return result
    }

    internal fun getColor(context: Context) = ResourcesCompat.getColor(
        context.resources,
        R.color.andes_text_color_primary,
        context.theme,
    )

    override val category: ActionFlags = ActionFlags.FLAG_ONE

    override val action = "back_button_for_transparent_header"

}
