/*
 * Wraps open_for_result arguments: a nullable deeplink and a numeric request_code with a default
 * of 114.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class OpenForResultArgs(args: ReadOnlyMap) {
    val deeplink: String? by f(args, null)
    val requestCode: Number by args.withDefault(114, "request_code")
}
