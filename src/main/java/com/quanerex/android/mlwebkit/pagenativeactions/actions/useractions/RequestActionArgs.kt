/*
 * Exposes the method, params and path entries of the argument map, each delegated to f under its
 * key.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class RequestActionArgs(args: ReadOnlyMap) {
    val method: String? by f(args, "method")
    val params: List<*>? by f(args, "params")
    val path: String? by f(args, "path")
}
