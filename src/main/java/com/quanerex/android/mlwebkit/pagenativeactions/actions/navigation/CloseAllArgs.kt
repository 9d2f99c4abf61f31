/*
 * Wraps the close_all arguments and exposes the nullable result value that is passed to the
 * navigator's openDeeplink.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class CloseAllArgs(args: ReadOnlyMap) {
    val result: String? by f(args, null)
}
