/*
 * Exposes refresh_mode as a String, delegated to args.withDefault with "none".
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.settings

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

internal class RefreshModeSettings(args: ReadOnlyMap) {

    val refreshMode: String by args.withDefault("none", "refresh_mode")
}
