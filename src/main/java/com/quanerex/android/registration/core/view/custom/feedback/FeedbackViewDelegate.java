/*
 * Shows and hides a feedback panel. show hides whichever progress indicator is visible, reveals
 * the congrats image in a growing circle, sets the message and dismiss text, and starts a timer
 * built from the configuration's timeout. When that timer ends, finishFeedback notifies the screen
 * and then opens the congrats screen, ends the flow, or hides the panel. hideFeedback returns
 * every view, timer and progress value to its start state.
 */
package com.quanerex.android.registration.core.view.custom.feedback;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.cache.common.d;
import com.tortadex.driver.view.components.timertitle.TimerTitleCountDownTimer;
import com.quanerex.android.registration.core.model.FeedbackConfiguration;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.custom.MeliCircleProgressBar;
import com.quanerex.android.ui.widgets.MeliButton;
import com.quanerex.android.ui.widgets.MeliSpinner;

import java.util.ArrayList;

public final class FeedbackViewDelegate
{
    /**
     * Null when no timeout is configured or after cancelTimers.
     */
    public DismissTimer dismissTimer;
    public TimerTitleCountDownTimer delayedMessageTimer;
    public ArrayList feedbackConfigurations;
    public d animationDelegate;
    public boolean showingFeedback;
    /**
     * Stored as the application context, so the delegate does not keep the caller's context
     * reachable; it is used only for resources.
     */
    public final Context context;
    public ViewGroup feedbackLayout;
    public MeliSpinner loadingSpinner;
    public MeliCircleProgressBar circularProgressBar;
    public TextView feedbackText;
    public View congratsImage;
    public MeliButton dismissFeedbackButton;
    /**
     * Timeout in milliseconds of the current dismiss timer, or 0 when there is none.
     */
    public int feedbackTimeOut;

    public FeedbackViewDelegate(final Context context, final ViewGroup feedbackLayout, final MeliSpinner loadingSpinner, final MeliCircleProgressBar circularProgressBar, final TextView feedbackText, final View congratsImage, final MeliButton dismissFeedbackButton, final View.OnClickListener listener) {
        this.context = context.getApplicationContext();
        this.feedbackLayout = feedbackLayout;
        this.loadingSpinner = loadingSpinner;
        this.circularProgressBar = circularProgressBar;
        this.feedbackText = feedbackText;
        this.congratsImage = congratsImage;
        this.dismissFeedbackButton = dismissFeedbackButton;
        // The dismiss button is optional; when it is null no click listener is attached, and the
        // other methods skip it.
        if (dismissFeedbackButton != null) {
            dismissFeedbackButton.setOnClickListener(listener);
        }
        this.feedbackTimeOut = 0;
    }
    
    public final void cancelTimers() {
        // Nulling each timer after cancelling it makes a second call a no-op.
        this.feedbackTimeOut = 0;
        final CountDownTimer dismissTimer = this.dismissTimer;
        if (dismissTimer != null) {
            dismissTimer.cancel();
            this.dismissTimer = null;
        }
        final CountDownTimer delayedMessageTimer = this.delayedMessageTimer;
        if (delayedMessageTimer != null) {
            delayedMessageTimer.cancel();
            this.delayedMessageTimer = null;
        }
    }
    
    public final void resetProgress() {
        final MeliCircleProgressBar circularProgressBar = this.circularProgressBar;
        if (circularProgressBar != null) {
            final Animator animator = circularProgressBar.animator;
            if (animator != null) {
                // Listeners are removed before cancel because cancelling an animator calls
                // onAnimationCancel and onAnimationEnd on its listeners; removing them first means
                // no end action runs for the dropped animation.
                animator.removeAllListeners();
                circularProgressBar.animator.cancel();
            }
            circularProgressBar.stopAnimation();
            circularProgressBar.progressBar.setProgress(0);
            circularProgressBar.inProgress = false;
        }
    }

    /**
     * The configuration must be non-null even when listener is null, since shouldFinishFlow is
     * read on both paths. The listener must be a RegistrationScreen.
     */
    public final void finishFeedback(final FeedbackListener listener, final FeedbackConfiguration feedbackConfiguration) {
        if (listener != null) {
            final RegistrationScreen registrationScreen = (RegistrationScreen)listener;
            registrationScreen.onFeedbackFinished();
            if (feedbackConfiguration.shouldFinishFlow()) {
                // A uiType of exactly "success" opens the congrats screen. Any other type posts
                // the finished event and finishes with -1, the value of Activity.RESULT_OK.
                if ("success".equals(feedbackConfiguration.getUiType())) {
                    ((RegistrationPresenter)registrationScreen.delegate.presenter).showCongratsScreen();
                }
                else {
                    ((RegistrationPresenter)registrationScreen.delegate.presenter).postFinishedEvent();
                    registrationScreen.finishWithResult(-1);
                }
            }
        }
        // The panel is hidden unless the flow finished through a listener. For example,
        // shouldFinishFlow true with a null listener only hides the panel.
        if (!feedbackConfiguration.shouldFinishFlow() || listener == null) {
            this.hideFeedback();
        }
    }
    
    public final void hideFeedback() {
        final ViewGroup feedbackLayout = this.feedbackLayout;
        if (feedbackLayout != null) {
            feedbackLayout.setVisibility(View.GONE);
        }
        final MeliSpinner loadingSpinner = this.loadingSpinner;
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
        }
        final View congratsImage = this.congratsImage;
        if (congratsImage != null) {
            // INVISIBLE, unlike GONE, keeps the image's laid-out size, which show reads for the
            // reveal's center and radius.
            congratsImage.setVisibility(View.INVISIBLE);
        }
        final MeliCircleProgressBar circularProgressBar = this.circularProgressBar;
        if (circularProgressBar != null) {
            // With the circular bar gone, the next show picks the loading spinner as the view to
            // hide.
            circularProgressBar.setVisibility(View.GONE);
        }
        this.resetProgress();
        this.cancelTimers();
        this.setFeedbackText("");
        this.hideDismissButton();
        this.showingFeedback = false;
    }
    
    public final void hideDismissButton() {
        final MeliButton dismissFeedbackButton = this.dismissFeedbackButton;
        if (dismissFeedbackButton != null) {
            dismissFeedbackButton.setText("");
            this.dismissFeedbackButton.setVisibility(View.GONE);
        }
    }
    
    public final void setDismissMessage(final String text) {
        // Null or empty text hides the button and clears its label; otherwise the label is set and
        // the button is shown.
        if (TextUtils.isEmpty((CharSequence)text)) {
            this.hideDismissButton();
        }
        else if (this.dismissFeedbackButton != null) {
            this.dismissFeedbackButton.setText(text);
            this.dismissFeedbackButton.setVisibility(View.VISIBLE);
        }
    }
    
    public final void setFeedbackText(final String s) {
        if (this.feedbackText != null) {
            if (TextUtils.isEmpty((CharSequence)s)) {
                this.feedbackText.setText("");
                this.feedbackText.setVisibility(View.GONE);
            }
            else {
                this.feedbackText.setText(s);
                this.feedbackText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public final void startDismissTimer(final FeedbackConfiguration c, final FeedbackListener listener) {
        final int timeOut = c.getTimeOut();
        // A timeout of 0 or less leaves no timer, so no timer reaches finishFeedback. A timeout of
        // 3000 builds a 3000 ms timer whose interval equals its length. The timer is only built
        // here; show starts it.
        if (timeOut > 0) {
            this.feedbackTimeOut = timeOut;
            this.dismissTimer = new DismissTimer(this, (long)timeOut, (long)timeOut, listener, c);
        }
        else {
            this.feedbackTimeOut = 0;
            this.dismissTimer = null;
        }
    }
    
    public final void show(final FeedbackConfiguration feedbackConfiguration, final FeedbackListener listener) {
        // The panel, circular bar and congrats image must be set, since they are used without null
        // checks.
        this.feedbackLayout.setVisibility(View.VISIBLE);
        this.setDismissMessage(feedbackConfiguration.getDismissMessage());
        if (this.animationDelegate == null) {
            this.animationDelegate = new d();
        }
        // 0 is View.VISIBLE: the circular bar is hidden if it is visible, otherwise the spinner
        // is.
        final View progressView = this.circularProgressBar.getVisibility() == 0 ? this.circularProgressBar : this.loadingSpinner;
        final View congratsImage = this.congratsImage;
        final int duration = this.context.getResources().getInteger(android.R.integer.config_longAnimTime);
        progressView.setVisibility(View.INVISIBLE);
        // Circular reveal of the congrats image from its center
        final int width = congratsImage.getWidth() / 2;
        final int height = congratsImage.getHeight() / 2;
        final Animator animator = ViewAnimationUtils.createCircularReveal(congratsImage, width, height, 0.0f, (float)Math.hypot(width, height));
        // The image is made visible after the animator is built but before it starts, so its first
        // frame is already drawn clipped.
        congratsImage.setVisibility(View.VISIBLE);
        animator.setDuration(duration);
        animator.start();
        this.showingFeedback = true;
        this.setFeedbackText(feedbackConfiguration.getContentMessage());
        this.startDismissTimer(feedbackConfiguration, listener);
        final CountDownTimer dismissTimer = this.dismissTimer;
        if (dismissTimer != null) {
            dismissTimer.start();
        }
    }

    @Override
    public final String toString() {
        return "FeedbackViewDelegate{context=" + this.context + ", feedbackLayout=" + this.feedbackLayout + ", loadingSpinner=" + this.loadingSpinner + ", circularProgressBar=" + this.circularProgressBar + ", feedbackText=" + this.feedbackText + ", congratsImage=" + this.congratsImage + ", dismissFeedbackButton=" + this.dismissFeedbackButton + ", dismissFeedbackTimer=" + this.dismissTimer + ", delayedMessageTimer=" + this.delayedMessageTimer + ", feedbackConfigurations=" + this.feedbackConfigurations + ", feedbackTimeOut=" + this.feedbackTimeOut + ", animator=" + this.animationDelegate + '}';
    }
}
