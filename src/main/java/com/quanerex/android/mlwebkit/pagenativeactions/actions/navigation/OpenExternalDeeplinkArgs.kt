/*
 * Wraps the open_external_deeplink arguments and exposes the nullable deeplink that the action
 * checks.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class OpenExternalDeeplinkArgs(args: ReadOnlyMap) {
    val deeplink: String? by f(args, null)
}
