/*
 * Pairs each conformity-error action with its lowercase string value.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

enum class ConformityErrorActionsTrack(val value: String) {
    RESCAN("rescan"),
    GO_HOME("go_home"),
    ENROLL("enroll")
}
