/*
 * Sets the toolbar content color from the page's "bar_content_color" argument, which is either a
 * hex string accepted by isValidHexValue or the name of a color resource in the app. Hex values go
 * to setToolbarColorHex, and resource names are resolved to an id for setToolbarColor. A missing
 * argument, a missing toolbar or an unknown name each return a separate JsResult error.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.utils.extensions.isValidHexValue

class BarContentColorAction : PageNativeAction<WebViewApi> {

    companion object {
        const val ACTION = "bar_content_color"
    }

    /**
     * Built once per instance from ActionFlags(3) rather than taken from a named constant.
     */
    private val actionType = ActionFlags(3)

    override suspend fun execute(
        request: NativeActionRequest,
        webViewApi: WebViewApi
    ): JsResult {
        val pageActionContext = webViewApi as PageActionContext
        val barContentColorArgs = BarContentColorArgs(request.args)

        return barContentColorArgs.barContentColor?.let {
            // When toolbar is null, run is skipped and control falls through to the error below.
            pageActionContext.toolbar?.run {
                // When isValidHexValue rejects the value, it is looked up as a color resource name in the
                // app's package.
                if (barContentColorArgs.barContentColor!!.isValidHexValue()) {
                    setToolbarColorHex(barContentColorArgs.barContentColor!!)
                    return JsResult.success()
                } else {
                    with(pageActionContext.context) {
                        // getIdentifier returns 0 when no color resource with this name exists in
                        // the app package.
                        val colorId = resources.getIdentifier(
                            barContentColorArgs.barContentColor,
                            "color",
                            packageName
                        )
                        if (colorId != 0) {
                            setToolbarColor(colorId)
                        } else {
                            return JsResult.error(
                                "Must be either a valid Andes UI color value or Hex color.")
                        }
                    }
                    return JsResult.success()
                }
            }
            // Reached only when toolbar is null, because every branch inside run returns.
            return JsResult.error(
                "Could not complete the action due to an error with the WebKit Native API.")

        } ?: return JsResult.error("Bar Content Color argument is not a valid string.")
    }

    override val category: ActionFlags get() = actionType

    override val action: String get() = ACTION

}
