package com.facebook.imagepipeline.bitmaps

import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration

/**
 * Static helpers merged into one holder.
 * [actionFor]: the toolbar navigation button a web page's "bar_left_button_style" names.
 */
object ToolbarActionStyles {

    /**
     * The action whose name matches [style], ignoring case ("back", "close", "none", "drawer");
     * a style no action names keeps the usual back button.
     */
    @JvmStatic
    fun actionFor(style: String): ToolbarConfiguration.Action =
        ToolbarConfiguration.Action.values().firstOrNull { it.navigationAction.equals(style, ignoreCase = true) }
            ?: ToolbarConfiguration.Action.BACK
}
