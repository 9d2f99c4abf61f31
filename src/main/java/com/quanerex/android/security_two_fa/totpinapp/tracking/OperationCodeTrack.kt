/*
 * Pairs each operation code kind with its lowercase string value.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

enum class OperationCodeTrack(val value: String) {
    ENROLLMENT("enrollment"),
    TRANSACTIONAL("transactional");

    companion object {}
}
