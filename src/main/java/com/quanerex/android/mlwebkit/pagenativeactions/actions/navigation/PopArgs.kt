/*
 * Exposes pop arguments with defaults: one screen under "screens", and history off under
 * "isHistoryEnabled".
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

class PopArgs(args: ReadOnlyMap) {
    val screensToClose: Number by args.withDefault(1, "screens")
    val isHistoryEnabled: Boolean by args.withDefault(false, "isHistoryEnabled")
}
