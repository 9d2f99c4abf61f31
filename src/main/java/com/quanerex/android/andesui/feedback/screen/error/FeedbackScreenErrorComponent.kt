package com.quanerex.android.andesui.feedback.screen.error

/**
 * An error shown as a feedback screen: what the screen shows, the error code it reports, and the
 * action to run once its view has been created.
 */
interface FeedbackScreenErrorComponent {

    /** The title, description, illustration and button of the error screen. */
    fun getErrorData(): AndesFeedbackScreenErrorData

    /** The error code the screen reports, or null when it has none. */
    fun getErrorCode(): String?

    /** Run once the error screen's view has been built. */
    fun onViewCreated(): () -> Unit
}
