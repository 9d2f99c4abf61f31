/*
 * Pairs each cancel-conformity action with its lowercase string value.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

enum class CancelConformityActionsTrack(val value: String) {
    CHECK_SECURITY("check_security"),
    NOT_NOW("not_now")
}
