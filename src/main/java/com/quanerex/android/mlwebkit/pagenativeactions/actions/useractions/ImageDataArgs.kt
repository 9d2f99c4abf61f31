/*
 * Exposes the "data" entry of the action args as a String property, read through args.argument
 * with a null default.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

class ImageDataArgs(args: ReadOnlyMap) {
    val data: String by args.argument("data", null)
}
