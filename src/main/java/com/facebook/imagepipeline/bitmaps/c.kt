package com.facebook.imagepipeline.bitmaps

import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration

/**
 * Static helpers merged into one holder.
 * [g]: the toolbar navigation button a web page's "bar_left_button_style" names.
 */
object c {

    /**
     * The action whose name matches [style], ignoring case ("back", "close", "none", "drawer");
     * a style no action names keeps the usual back button.
     */
    @JvmStatic
    fun g(style: String): ToolbarConfiguration.Action =
        ToolbarConfiguration.Action.values().firstOrNull { it.navigationAction.equals(style, ignoreCase = true) }
            ?: ToolbarConfiguration.Action.BACK
}
