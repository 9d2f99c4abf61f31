/*
 * Holds the StatusFeedback enum, whose only value is ERROR.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.activity.components

class FeedBackScreenFactory {

    enum class StatusFeedback {
        ERROR
    }
}
