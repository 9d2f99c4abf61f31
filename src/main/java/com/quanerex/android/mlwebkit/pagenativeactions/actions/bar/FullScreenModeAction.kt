/*
 * Handles the "full_screen_mode" page action by hiding or showing the toolbar together with the
 * view managed by scrollHelper, optionally animated. The action is refused when there is no
 * toolbar or when visibilityEnabled is false, for example after a "gone" bar_visibility call. The
 * scroll helper is optional, and when it is null only the toolbar changes.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import android.view.View
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class FullScreenModeAction : PageNativeAction<PageActionContext> {

    override val action = "full_screen_mode"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, context: PageActionContext): JsResult {
        val args = FullScreenModeArgs(request.args)
        val toolbar = context.toolbar
        return when {
            toolbar == null -> JsResult.error("Changing the screen mode was not successful.")
            !toolbar.visibilityEnabled -> JsResult.error(
                "Could not change screen mode because the top bar is not available in this page."
            )
            else -> {
                val bellowToolBar = context.scrollHelper
                // Hiding removes the below-toolbar view first and then the toolbar, and showing
                // reverses that order. The duration is truncated to a whole number, so 250.7
                // becomes 250.
                if (args.fullScreenMode) {
                    bellowToolBar?.changeBellowToolbarVisibility(View.GONE, args.animated, args.duration.toLong())
                    toolbar.setToolbarVisibility(View.GONE, args.animated, args.duration.toLong())
                } else {
                    toolbar.setToolbarVisibility(View.VISIBLE, args.animated, args.duration.toLong())
                    bellowToolBar?.changeBellowToolbarVisibility(View.VISIBLE, args.animated, args.duration.toLong())
                }
                JsResult.success()
            }
        }
    }

}
