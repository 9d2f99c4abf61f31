/*
 * Drives the SMS auto-detect status on the phone validation screen across an animator's lifecycle.
 * On start it shows the code-sent message and schedules an in-progress message. On end it reads
 * the activity's codeVerified flag and either shows the verified message and schedules
 * auto-submission of the detected code, or reports failure, tracks it and shows an error offering
 * a call. Cancel and repeat do nothing.
 */
package com.quanerex.android.login;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.tortadex.driver.R;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;

import java.util.Objects;

public final class PhoneValidationAnimationListener implements Animator.AnimatorListener {

    public final PhoneValidationActivity activity;

    public PhoneValidationAnimationListener(PhoneValidationActivity phoneValidationActivity) {
        this.activity = phoneValidationActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.activity.codeVerified) {
            String string = this.activity.getString(R.string.login_code_was_verified);
            this.activity.autoDetectStatusView.stopProgress();
            this.activity.autoDetectStatusView.setText(string);
            this.activity.autoDetectStatusView.announceForAccessibility(string);
            // The Handler binds to the calling thread's looper, so after CODE_VERIFIED_DELAY
            // milliseconds the kind-2 runnable fills the field, tracks success and submits the
            // code on this same thread.
            new Handler().postDelayed(new AutoDetectRunnable(this, 2), PhoneValidationActivity.CODE_VERIFIED_DELAY.intValue());
            return;
        }
        // On the failure path, the activity's own failure handling runs before the event is
        // tracked and the message is shown.
        this.activity.onAutoDetectFailed();
        MelidataCore melidataCore = this.activity.trackingHelper.melidataCore;
        TrackType trackType = TrackType.EVENT;
        Objects.requireNonNull(melidataCore);
        new TrackBuilder(trackType, "/login/auth/phone_validation/sms_detection/autodetect_code_failure").send();
        String string2;
        // Users identified by phone get the phone wording, and any other identifiedBy value,
        // compared ignoring case, gets the email wording with the destination filled in. Every
        // link in the embedded chain must be non-null, or this line throws.
        if ("phone".equalsIgnoreCase(this.activity.response.embedded.login.embedded.user.identifiedBy)) {
            string2 = this.activity.getString(R.string.login_phone_validation_could_not_detect_sms_code_when_phone);
        } else {
            string2 = this.activity.fillDestination(this.activity.getString(R.string.login_phone_validation_could_not_detect_sms_code_when_email));
        }
        this.activity.messageView.announceForAccessibility(string2);
        this.activity.showErrorMessage(this.activity.getString(R.string.login_phone_validation_title), string2, this.activity.getString(R.string.login_resend_by_call));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.activity.autoDetectStatusView.setVisibility(View.VISIBLE);
        this.activity.autoDetectStatusView.setText(this.activity.fillDestination(this.activity.getString(R.string.login_code_was_send)));
        // Passes the activity, not this listener, because kind 1 casts its target to
        // PhoneValidationActivity; the runnable shows its text only if the code is still
        // unverified when it runs.
        new Handler().postDelayed(new AutoDetectRunnable(this.activity, 1), PhoneValidationActivity.AUTO_DETECT_IN_PROGRESS_DELAY.intValue());
    }
}
