/*
 * Exposes action arguments: deeplink through f with a null key, and only_current_app defaulting to
 * false.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class DeeplinkArgs(args: ReadOnlyMap) {
    val deeplink: String? by f(args, null)
    val onlyCurrentApp by args.withDefault(false, "only_current_app")
}
