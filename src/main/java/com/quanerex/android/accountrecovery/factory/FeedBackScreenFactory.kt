package com.quanerex.android.accountrecovery.factory

class FeedBackScreenFactory {

    /**
     * Only status; CongratsActivity passes it for both congrats variants.
     */
    enum class StatusFeedback {
        SUCCESS
    }
}
