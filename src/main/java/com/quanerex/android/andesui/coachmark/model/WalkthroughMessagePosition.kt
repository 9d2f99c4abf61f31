package com.quanerex.android.andesui.coachmark.model

/** Where a walkthrough message sits relative to the highlighted view. */
enum class WalkthroughMessagePosition {
    BELOW,
    ABOVE
}
