/*
 * Handles the "bar_right_button_icon" page action by reading the icon from the request, rejecting
 * a null or empty value, and then asking the page toolbar to set it as the menu icon. The toolbar
 * receives the application context and the navigation API from PageActionContext. Each outcome
 * comes back as a JsResult, and the error text differs for a bad icon, a missing toolbar and a
 * failed icon set.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class BarRightButtonIconAction : PageNativeAction<PageActionContext> {

    override val action: String = "bar_right_button_icon"
    override val category = ActionFlags.FLAG_ONE
    /**
     * This is assigned only on the empty-icon path, and it is read only when hasError is true, so
     * it is never read before it holds a value.
     */
    private lateinit var errorMessage: String

    override suspend fun execute(request: NativeActionRequest, context: PageActionContext): JsResult {

        var hasError = false

        with(BarRightButtonIconArgs(request.args)) {
            val icon = barRightButtonIcon
            // A missing or empty icon stops the request before the toolbar is looked up.
            if (icon.isNullOrEmpty()) {
                errorMessage = "Icon must be a non empty string."
                hasError = true
            }
            if (hasError) {
                return JsResult.error(errorMessage)
            }
            val toolbar = context.toolbar
                ?: return JsResult.error("Could not complete the action due to an error with the WebKit Native API.")
            // The assertion cannot fail here because a null icon already returned an error above.
            val iconSet = toolbar.settingMenuIconIsSuccessful(
                icon!!, context.context.applicationContext, context.navigationApi)

            return if (iconSet) JsResult.success() else JsResult.error("Resource provider could not set the icon.")
        }
    }
}
