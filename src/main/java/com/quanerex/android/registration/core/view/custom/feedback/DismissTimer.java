/*
 * Counts down and then calls finishFeedback on its delegate with the listener and configuration it
 * was built with. It does nothing on intermediate ticks.
 */
package com.quanerex.android.registration.core.view.custom.feedback;

import android.os.CountDownTimer;

import com.quanerex.android.registration.core.model.FeedbackConfiguration;

/**
 * Timer taking care of finishing current feedback & animation after some configured time.
 *
 */
public final class DismissTimer extends CountDownTimer
{
     public final FeedbackViewDelegate feedbackViewDelegate;
     public final FeedbackListener listener;
     public final FeedbackConfiguration configuration;
    
    /**
     * Nothing runs until start is called. FeedbackViewDelegate builds it with an interval equal to
     * the timeout and starts it from show.
     */
    public DismissTimer(final FeedbackViewDelegate feedbackViewDelegate, final long millisInFuture, final long countDownInterval, final FeedbackListener listener, final FeedbackConfiguration configuration) {
        super(millisInFuture, countDownInterval);
        this.feedbackViewDelegate = feedbackViewDelegate;
        this.listener = listener;
        this.configuration = configuration;
    }
    
    @Override
    public void onFinish() {
        this.feedbackViewDelegate.finishFeedback(this.listener, this.configuration);
    }
    
    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
