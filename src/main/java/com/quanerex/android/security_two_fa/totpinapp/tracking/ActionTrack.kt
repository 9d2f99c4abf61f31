package com.quanerex.android.security_two_fa.totpinapp.tracking

/**
 * A track of a tap: the senders add its action under "action".
 */
interface ActionTrack {
    fun getAction(): String
}
