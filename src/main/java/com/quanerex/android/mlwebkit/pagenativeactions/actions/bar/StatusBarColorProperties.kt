/*
 * Wraps the request arguments and exposes statusBarColor as a nullable String delegated to f.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

internal class StatusBarColorProperties(args: ReadOnlyMap) {
    val statusBarColor: String? by f(args, "status_bar_color")
}
