/*
 * Declares a feedback status enum whose only value is ERROR.
 */
package com.quanerex.android.security_two_fa.totpinapp.core

internal class FeedBackScreenFactory {

    internal enum class StatusFeedback {
        ERROR
    }
}
