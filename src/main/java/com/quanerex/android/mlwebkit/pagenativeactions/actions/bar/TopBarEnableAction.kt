/*
 * Handles the "topbar_enable" page action, which undoes a toolbar dim. It needs a toolbar and
 * reads the animation flag and duration. While barIdle is false, it makes the toolbar, its page
 * menu item and every direct child view enabled and focusable again, and then restores the colors.
 * The restore is either immediate or animated from the tint color to transparent. It then sets
 * barIdle so a repeated call skips that block. The scroll helper is undimmed on every call,
 * whatever barIdle holds.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import android.graphics.Color
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class TopBarEnableAction : PageNativeAction<PageActionContext> {

    override val action: String = "topbar_enable"
    override val category: ActionFlags = ActionFlags.FLAG_TWO

    override suspend fun execute(request: NativeActionRequest, context: PageActionContext): JsResult {
        val mToolbar = context.toolbar ?: return JsResult.error("Could not enable top bar")
        val args = TopBarEnableArgs(request.args)
        val duration = args.duration.toLong()
        val animated = args.animated
        // Only the state change runs under this guard. Input and colors are restored once, until
        // something sets barIdle back to false.
        if (!mToolbar.barIdle) {
            mToolbar.toolbar.isFocusable = true
            mToolbar.toolbar.menu.findItem(R.id.webkit_page_native_actions_menu_item)?.isEnabled = true
            for (i in 0 until mToolbar.toolbar.childCount) {
                val view = mToolbar.toolbar.getChildAt(i)
                view.isEnabled = true
                view.isFocusable = true
            }
            if (!animated) {
                // Clearing the tint list drops any dim tint on the background at once.
                mToolbar.toolbar.background.setTintList(null)
                // When no color was saved, the status bar keeps its current color.
                if (mToolbar.savedStatusBarColor != null) {
                    mToolbar.activity.window.statusBarColor = mToolbar.savedStatusBarColor!!.toInt()
                }
            } else {
                // A toolbar with no stored tint color starts the fade from this fixed color
                // instead.
                val topBarColor = mToolbar.tintColor ?: Color.parseColor("#CC000000")
                val transparentBackgroundColor = Color.parseColor("#00000000")
                // The animation starts from the status bar's color as it is now, which may still
                // be dimmed, and ends at the saved color.
                val currentStatusBarColor = mToolbar.activity.window.statusBarColor
                mToolbar.animateToolbarColors(
                    Pair(topBarColor, transparentBackgroundColor),
                    Pair(currentStatusBarColor, mToolbar.savedStatusBarColor),
                    duration, true
                )
            }
            mToolbar.barIdle = true
        }
        // This runs even when the guarded block was skipped, so the view below the toolbar is
        // always undimmed.
        context.scrollHelper?.undimToolbar(animated, duration)
        return JsResult.success()
    }
}
