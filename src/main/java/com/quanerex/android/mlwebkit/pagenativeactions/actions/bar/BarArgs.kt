package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class BarArgs(val args: ReadOnlyMap) {

    val barColor: String? by f(args, "bar_color")
    val barContentColor: String? by f(args, "bar_content_color")
    val barElevation: String? by f(args, "bar_elevation")
    val leftButtonStyle: String? by f(args, "bar_left_button_style")
    val statusBarColor: String? by f(args, "status_bar_color")
    val rightButtonIcon: String? by f(args, "bar_right_button_icon")
    val useWebTitle: Boolean? by f(args, "use_web_title")

    /**
     * Read again on every access rather than stored. Only a value that is exactly "null" is
     * cleared, so "nullable" stays as it is.
     */
    val title: String?
        get() {
            val value: String? by f(args, "bar_title")
            // Clears a title whose whole value is the literal "null" text
            return if (value == "null") "" else value
        }
}
