/*
 * Handles the "topbar_disable" page action by dimming both the toolbar and the scroll helper's
 * view to the same opacity, with optional animation. A missing toolbar returns an error, while a
 * missing scroll helper is skipped.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class TopBarDisableAction : PageNativeAction<PageActionContext> {
    override val action: String = "topbar_disable"
    override val category: ActionFlags = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, context: PageActionContext): JsResult {
        val args = TopBarDisableArgs(request.args)
        val dimColor = args.opacity.toDouble()
        val duration = args.duration.toLong()
        val mToolbar = context.toolbar ?: return JsResult.error("Could not disable top bar")
        // Opacity is clamped to the [0, 1] range
        val colorValue = if (dimColor < 0.0) 0.0 else if (dimColor > 1.0) 1.0 else dimColor
        // For example, an opacity of 1.5 is passed as 1.0 and -0.2 is passed as 0.0. Both
        // receivers get identical values.
        mToolbar.dimToolbar(colorValue, args.animated, duration)
        context.scrollHelper?.dimToolbar(colorValue, args.animated, duration)
        return JsResult.success()
    }
}
