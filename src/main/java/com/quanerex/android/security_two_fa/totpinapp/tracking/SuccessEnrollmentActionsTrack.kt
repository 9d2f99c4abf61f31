/*
 * Pairs each enrollment-success action with its lowercase string value.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

enum class SuccessEnrollmentActionsTrack(val value: String) {
    CLOSE("close"),
    UNDERSTOOD("understood"),
    RESCAN("rescan")
}
