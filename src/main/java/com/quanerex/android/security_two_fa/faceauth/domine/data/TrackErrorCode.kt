/*
 * Pairs each tracking error constant with the fixed string held in its value property.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data

enum class TrackErrorCode(val value: String) {
    UNAUTHORIZED("validation_error"),
    TOO_MANY_REQUEST("max_attempts"),
    SERVER_ERROR("server_error"),
    BAD_REQUEST("bad_request")
}
