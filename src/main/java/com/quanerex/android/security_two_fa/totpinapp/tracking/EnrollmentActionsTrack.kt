/*
 * Pairs each enrollment action with its lowercase string value.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

enum class EnrollmentActionsTrack(val value: String) {
    BACK("back"),
    ACTIVATE("activate")
}
