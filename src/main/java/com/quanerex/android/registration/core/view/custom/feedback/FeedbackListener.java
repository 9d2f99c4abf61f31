/*
 * Marker type for feedback receivers; finishFeedback casts it to RegistrationScreen.
 */
package com.quanerex.android.registration.core.view.custom.feedback;

public interface FeedbackListener
{
}
