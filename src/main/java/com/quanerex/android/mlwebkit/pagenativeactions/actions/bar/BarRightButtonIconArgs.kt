/*
 * Exposes the bar_right_button_icon entry of an action's argument map as a nullable string.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

internal class BarRightButtonIconArgs(args: ReadOnlyMap) {
    val barRightButtonIcon: String? by retrofit2.adapter.rxjava2.f(args, "bar_right_button_icon")
}
