/*
 * Handles the "bar_title" page action by writing the title argument into the page toolbar. A null
 * or empty title, or a missing toolbar, produces an error. Unlike BarArgs.title, the raw value is
 * used here, so a literal "null" string becomes the shown title.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class BarTitleAction : PageNativeAction<PageActionContext> {
    override val action = "bar_title"
    override val category = ActionFlags.FLAG_ONE

    override suspend fun execute(request: NativeActionRequest, context: PageActionContext): JsResult {
        val title = BarTitleArgs(request.args).title
        return when {
            title.isNullOrEmpty() -> JsResult.error("Invalid title value.")
            else -> {
                // The elvis branch runs when the toolbar is absent, which turns that case into an
                // error result instead of a silent success.
                context.toolbar?.setTitle(title)
                    ?: return JsResult.error("Could not complete the action due to an error with the WebKit Native API.")
                JsResult.success()
            }
        }
    }
}
