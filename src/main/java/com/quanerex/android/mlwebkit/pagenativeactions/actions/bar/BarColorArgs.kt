/*
 * barColor is delegated to f with the argument map and the key "bar_color". BarColorAction reads
 * it.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class BarColorArgs(args: ReadOnlyMap) {

    val barColor: String? by f(args, BAR_COLOR_KEY)

    companion object {
        private const val BAR_COLOR_KEY = "bar_color"
    }
}
