/*
 * One click listener class serves two buttons, chosen by mode: 0 for the challenge's continue
 * button, any other value for the network-error retry.
 */
package com.quanerex.android.security.security_preferences.challenge;

import android.view.View;

import androidx.work.impl.ScreenLockChallengeController;

import com.quanerex.android.security.security_preferences.challenge.tracks.ScreenLockChallengeTracker;

public final class ScreenLockChallengeClickListener implements  View.OnClickListener {

    public final int mode;
    public final ScreenLockChallengeActivity activity;

    public ScreenLockChallengeClickListener(final ScreenLockChallengeActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Any mode other than 0 takes the retry branch.
        switch (mode) {
            case 0:
                activity.controller.trackStart();
                activity.startBiometricFlow();
                break;
            default:
                // Hidden before resubmitting, so a second failure can show it again.
                activity.netErrorView.setVisibility(View.GONE);
                final ScreenLockChallengeController controller = activity.controller;
                final ScreenLockChallengeTracker challengeTrack = (ScreenLockChallengeTracker) controller.f;
                // The retry track is sent through a(), not b(), on the tracker.
                challengeTrack.tracker.a("/screenlock/challenge/error/retry", controller.challengeId).send();
                activity.submitChallenge();
                break;
        }
    }

}
