/*
 * Exposes the request's "bar_title" argument as a nullable string for BarTitleAction.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

internal class BarTitleArgs(args: ReadOnlyMap) {
    val title: String? by f(args, "bar_title")
}
