/*
 * Delayed task for the login screens, whose kind picks both the cast applied to target and the
 * action. Kind 0 runs the scan handler's activity delayed action, and kind 1 shows an in-progress
 * auto-detect message on the phone validation screen. Any other kind fills in the detected SMS
 * code, tracks success and submits the code. The target must match the kind, or the cast fails
 * with ClassCastException when the task runs.
 */
package com.quanerex.android.login;

import android.text.TextUtils;

import com.tortadex.driver.R;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;

import java.util.Objects;

public final class AutoDetectRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public AutoDetectRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ScanResultHandler) target).activity.onDelayedAction();
                return;
            case 1:
                PhoneValidationActivity phoneValidationActivity = (PhoneValidationActivity) target;
                // Skipped once the code is verified, so a late run does not overwrite the verified
                // status text.
                if (!phoneValidationActivity.codeVerified) {
                    String string = phoneValidationActivity.getString(R.string.login_auto_detect_code_in_progress);
                    ((PhoneValidationActivity) target).autoDetectStatusView.setText(string);
                    ((PhoneValidationActivity) target).autoDetectStatusView.announceForAccessibility(string);
                }
                return;
            default:
                PhoneValidationAnimationListener phoneValidationAnimationListener = (PhoneValidationAnimationListener) target;
                // A null or empty detected code leaves the field unchanged, yet the success event
                // and the submission below still happen.
                if (!TextUtils.isEmpty(phoneValidationAnimationListener.activity.detectedCode)) {
                    ((PhoneValidationAnimationListener) target).activity.textField.setText(phoneValidationAnimationListener.activity.detectedCode);
                }
                MelidataCore melidataCore = phoneValidationAnimationListener.activity.trackingHelper.melidataCore;
                TrackType trackType = TrackType.EVENT;
                // Throws NullPointerException when the tracking core is missing, before any event
                // is sent.
                Objects.requireNonNull(melidataCore);
                new TrackBuilder(trackType, "/login/auth/phone_validation/sms_detection/autodetect_code_success").send();
                PhoneValidationActivity phoneValidationActivity2 = ((PhoneValidationAnimationListener) target).activity;
                // The detected code is wrapped in a KindHolder, appended as a phone_validation
                // answer and sent through the challenge pipeline.
                PhoneValidationHelper.submitPhoneValidationCode(phoneValidationActivity2.response,
                        new com.google.mlkit.common.internal.model.KindHolder(phoneValidationActivity2.detectedCode));
                return;
        }
    }
}
