/*
 * Exposes the bar_left_button_style entry of an action's argument map as a nullable string.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

internal class BarLeftButtonStyleArgs(args: ReadOnlyMap) {
    val buttonStyle: String? by retrofit2.adapter.rxjava2.f(args, "bar_left_button_style")
}
