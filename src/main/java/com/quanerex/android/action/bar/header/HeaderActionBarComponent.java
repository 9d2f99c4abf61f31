package com.quanerex.android.action.bar.header;

/**
 * The header action bar; its offset listener is told the header's position.
 */
public interface HeaderActionBarComponent {

    interface OnHeaderOffsetChangedListener {

        /**
         * Header position reported by HeaderOffsetStateListener: fully open, fully closed, or in between.
         */
        enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }
    }
}
