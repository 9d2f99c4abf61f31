/*
 * Reads the full screen arguments with defaults of not full screen, not animated and a duration of
 * 0, so an empty request shows the bar immediately.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap

internal class FullScreenModeArgs(args: ReadOnlyMap) {
    val fullScreenMode: Boolean by args.withDefault(false, "full_screen_mode_enabled")
    val animated: Boolean by args.withDefault(false, "animated")
    val duration: Number by args.withDefault(0, "animation_duration")
}
