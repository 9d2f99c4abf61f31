/*
 * Handles the "bar_color" native action, which sets the toolbar background from the bar_color
 * argument. The api must be a PageActionContext, or the cast throws. The action returns one of
 * three error results: a missing argument, a missing toolbar, or a value that is neither hex nor a
 * color resource name.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.utils.extensions.isValidHexValue
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class BarColorAction : PageNativeAction<WebViewApi> {

    override val action: String get() = "bar_color"

    override val category: ActionFlags get() = ActionFlags.FLAG_ONE

    override suspend fun execute(
        request: NativeActionRequest,
        api: WebViewApi
    ) = with(api as PageActionContext) {
        val args = BarColorArgs(request.args)

        // A null barColor skips to the final elvis and returns the "not a valid string" error.
        args.barColor?.let { color ->
            toolbar?.let {
                run {
                    // This is the same non-null value as color, read again from args.
                    val value = args.barColor!!
                    // Values accepted by isValidHexValue are applied directly; anything else is looked up as a
                    // color resource name.
                    if (value.isValidHexValue()) {
                        it.toolbar.setBackground(value)
                        JsResult.success()
                    } else {
                        // getIdentifier returns 0 when no color resource has this name. takeUnless
                        // then produces null, which becomes the error result.
                        context.resources.getIdentifier(
                            value,
                            "color",
                            context.packageName
                        )
                            .takeUnless { it == 0 }
                            ?.also { resourceId ->
                                it.toolbar.setBackground(resourceId)
                            }?.let {
                                // also passes the non-null id through, so reaching this let always
                                // means success.
                                JsResult.success()
                            } ?: JsResult.error("Must be either a valid Andes UI color value or Hex color.")
                    }
                }
            } ?: JsResult.error("Could not complete the action due to an error with the WebKit Native API.")
        } ?: JsResult.error("Bar Color argument is not a valid string.")
    }
}
