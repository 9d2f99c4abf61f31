package com.quanerex.android.action.bar.header;

/**
 * Header position reported by HeaderOffsetStateListener: fully open, fully closed, or in between.
 */
public enum HeaderActionBarComponent$OnHeaderOffsetChangedListener$State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
