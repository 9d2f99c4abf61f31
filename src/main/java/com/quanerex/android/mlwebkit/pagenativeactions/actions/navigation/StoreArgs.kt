/*
 * Exposes the store argument through withDefault, defaulting to the string "{}".
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

class StoreArgs(args: ReadOnlyMap) {
    val store by args.withDefault<String>("{}", null)
}
