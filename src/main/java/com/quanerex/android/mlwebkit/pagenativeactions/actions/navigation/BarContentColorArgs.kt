/*
 * Wraps action arguments so "bar_content_color" is read as a nullable String, delegated through f.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class BarContentColorArgs(args: ReadOnlyMap) {
    val barContentColor: String? by f(args, "bar_content_color")
}
