package com.quanerex.android.security_two_fa.totpinapp.tracking

/**
 * A track of an error: the senders add its type under "type_of_error".
 */
interface ErrorTrack {
    fun getType(): String
}
