/*
 * Wraps the enable_back_event_delegate arguments; callbackKey is delegated with the key
 * callback_key and may be null.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class EnableBackEventDelegateArgs(args: ReadOnlyMap) {
    val callbackKey: String? by f(args, "callback_key")
}
