/*
 * Exposes the request's "bar_visibility" argument as a nullable string for BarVisibilityAction to
 * validate.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

internal class BarVisibilityArgs(args: ReadOnlyMap) {
    val visibility: String? by f(args, "bar_visibility")
}
