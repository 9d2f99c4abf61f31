package com.quanerex.android.security_two_fa.totpinapp.tracking

/**
 * An enrollment track that carries the type of its error ("type_of_error").
 */
interface ErrorTypeTrack {
    val type: String
}
