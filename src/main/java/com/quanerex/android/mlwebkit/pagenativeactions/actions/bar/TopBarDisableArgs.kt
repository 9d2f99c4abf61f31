/*
 * Supplies the dim settings, which default to an opacity of 0.8, no animation and a duration of 0.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

internal class TopBarDisableArgs(args: ReadOnlyMap) {
    val opacity: Number by args.withDefault(0.8, null)
    val animated: Boolean by args.withDefault(false, null)
    val duration: Number by args.withDefault(0, null)
}
