package com.quanerex.android.security_two_fa.totpinapp.tracking

/**
 * The taps of the conformity screen, as the tracks name them.
 */
enum class ConformityActionsTrack(val value: String) {
    CONFIRM("confirm"),
    CANCEL("cancel"),
    CLOSE("close")
}
