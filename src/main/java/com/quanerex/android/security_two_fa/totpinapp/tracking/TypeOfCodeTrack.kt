/*
 * Pairs each code-building mode with its lowercase string value.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

enum class TypeOfCodeTrack(val value: String) {
    TRANSPARENT("transparent"),
    INTERACTIVE("interactive");

    companion object {}
}
