/*
 * Runs one screen-lock challenge whose inputs come from the query of the launching intent's data
 * URI: transaction_id, callback and fallback_disabled. onCreate builds the controller and, on
 * first creation only, sends a page track saying whether the parameters are valid. Invalid
 * parameters put the error screen in the content frame; otherwise the challenge layout is shown,
 * with a continue button that starts the biometric flow. The biometric callbacks toggle
 * SessionState.instance.flowActive and send end tracks through the controller. onFailure records
 * the method used and calls submitChallenge, which shows a loading overlay and either sends the
 * request or, without a network, shows an error screen whose retry calls submitChallenge again.
 */
package com.quanerex.android.security.security_preferences.challenge;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.browser.customtabs.d;
import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.room.c0;
import androidx.work.impl.ScreenLockChallengeController;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.textview.AndesTextView;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;
import com.quanerex.android.security.security_preferences.SessionState;
import com.quanerex.android.security.security_preferences.ValidationMethod;
import com.quanerex.android.security.security_preferences.api.FinishChallengeRepository;
import com.quanerex.android.security.security_preferences.api.ScreenlockChallengeHost;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.challenge.tracks.ScreenLockChallengeTracker;
import com.quanerex.android.userbiometric.AbstractUserBiometricActivity;

public class ScreenLockChallengeActivity extends AbstractUserBiometricActivity implements ScreenlockChallengeHost {

    /**
     * The android.R.id.content frame; both the loading overlay and the invalid-parameters error
     * screen are attached here.
     */
    public ViewGroup root;

    public ScreenLockChallengeController controller;

    /**
     * Only assigned when the parameters are valid, so it stays null after the invalid-parameters
     * branch.
     */
    public FrameLayout netErrorView;

    /**
     * Replaced by a newly inflated view on every submitChallenge call.
     */
    public View loadingView;

    @Override
    public final void onStart() {
        // Set before the start track and before super.onStart runs.
        SessionState.instance.skipNextStart = true;
        controller.trackStart();
        super.onStart();
    }

    @Override
    public final boolean isAvailable() {
        // The flag defaults to false; controller.context is this activity, as passed in onCreate,
        // so the cast holds.
        return KeepniteFlags.INSTANCE.getFlag((ScreenLockChallengeActivity) controller.context, "security_preferences_biometric_prompt", false);
    }

    @Override
    public final boolean isBiometricEnabled() {
        return !controller.hasInvalidParams();
    }

    @Override
    public final boolean isPolicyAllowed() {
        // Always false, whatever the flags or parameters.
        return false;
    }

    @Override
    public final void requestDeviceCredential() {
        super.requestDeviceCredential();
        SessionState.instance.flowActive = true;
    }

    @Override
    public final int getAttempts() {
        // Returns a string resource id, not a count: fallback_disabled=TRUE gives the
        // fallback-disabled text id, while any other value, a missing parameter or no data URI
        // gives 0.
        return "true".equalsIgnoreCase(getQueryParam("fallback_disabled")) ?
            R.string.security_preferences_challenge_fallback_disabled_text : 0;
    }

    @Override
    public final void onAttempt(final int attempt) {
        SessionState.instance.flowActive = false;
        // An error end track carries the attempt value and no authenticator type.
        controller.trackEnd("error", attempt, null, hasAuthenticatorType());
    }

    @Override
    public final void onFailure(final int authenticatorType) {
        SessionState.instance.flowActive = false;
        final ScreenlockChallengeRequest request = (ScreenlockChallengeRequest) controller.i;
        // The authenticator type code is stored on the request as a ValidationMethod before
        // submitChallenge sends it; the end track uses -1 for the attempt.
        request.setScreenlockMethodUsed(ValidationMethod.getByCode(authenticatorType));
        controller.trackEnd("success", -1, authenticatorType, hasAuthenticatorType());
        submitChallenge();
    }

    /**
     * As on the screen lock screen: when the biometric prompt is available, the running
     * authentication gives way to the device credential.
     */
    @Override
    public final void onSuccess() {
        // With the flag off, this does nothing.
        if (isAvailable()) {
            cancelAuthentication();
            requestDeviceCredential();
        }
    }

    @Override
    public final void reset() {
        super.reset();
        SessionState.instance.flowActive = true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Taken before setContentView; the content frame stays the same view afterwards.
        root = findViewById(android.R.id.content);

        controller = new ScreenLockChallengeController(
            this,
            d.h,
            getQueryParam("transaction_id"),
            getQueryParam("callback"),
            getQueryParam("fallback_disabled"),
            new ScreenLockChallengeTracker(new c0(d.h)),
            new ScreenlockChallengeRequest(),
            new FinishChallengeRepository(this)
        );
        // Computed once and used for both the page track and the choice of screen.
        final boolean invalidParams = controller.hasInvalidParams();

        // A null bundle means first creation, so recreating the activity from saved state sends no
        // second page track.
        if (savedInstanceState == null) {
            final ScreenLockChallengeTracker challengeTrack = (ScreenLockChallengeTracker) controller.f;
            // startTime is only written while it is still 0, so an existing stamp is kept.
            if (challengeTrack.startTime == 0L) {
                challengeTrack.startTime = System.currentTimeMillis();
            }
            challengeTrack.tracker.b("/screenlock/challenge", controller.challengeId)
                .withData("valid_params", !invalidParams).send();
        }

        if (invalidParams) {
            ScreenHelpers.showErrorScreen(root, null, null);
        } else {
            final ScreenlockChallengeRequest request = (ScreenlockChallengeRequest) controller.i;
            // The request carries the challenge id as its transaction id.
            request.setTransactionId(controller.challengeId);

            setContentView(R.layout.security_preferences_challenge_activity);
            netErrorView = findViewById(R.id.fl_net_error);
            // Hidden until showNetworkError makes it visible.
            netErrorView.setVisibility(View.GONE);

            final AndesTextView title = findViewById(R.id.security_preferences_title_text_view);
            // The no-fingerprint title is used when o() is false. Otherwise controller.fallbackFlag equal to
            // "true", ignoring case, picks the no-PPP title; any other value, null included, gives
            // the default title.
            title.setText(!((d) controller.e).o() ? R.string.security_preferences_challenge_activity_no_fingerprint_title :
                !"true".equalsIgnoreCase(controller.fallbackFlag) ? R.string.security_preferences_challenge_activity_title :
                    R.string.security_preferences_challenge_activity_no_ppp_title);

            // Mode 0 makes the listener start the biometric flow.
            findViewById(R.id.security_preferences_continue_button).setOnClickListener(new ScreenLockChallengeClickListener(this, 0));

        }

        // Called last, after the controller and the views are set up.
        super.onCreate(savedInstanceState);
    }

    public final void submitChallenge() {
        // Inflated without attaching and then added by hand; showNetworkError removes it again.
        loadingView = getLayoutInflater().inflate(R.layout.security_preferences_fullscreen_loading_indicator, root, false);
        root.addView(loadingView);

        final FinishChallengeRepository repository = (FinishChallengeRepository) controller.d;
        final ScreenLockChallengeActivity host = (ScreenLockChallengeActivity) controller.context;
        final ScreenlockChallengeRequest request = (ScreenlockChallengeRequest) controller.i;
        // Without a connection the request is not sent and the retry screen is shown instead
        if (repository.isNetworkAvailable(host)) {
            repository.api.finishChallenge(request);
        } else {
            ((ScreenLockChallengeActivity) repository.host).showNetworkError();
        }
    }

    /**
     * Returns null when there is no data URI or the key is absent, e.g. ?fallback_disabled=TRUE
     * gives "TRUE".
     */
    public final String getQueryParam(final String s) {
        final Uri intentData = getIntent().getData();
        return (intentData != null) ? intentData.getQueryParameter(s) : null;
    }

    public final void showNetworkError() {
        // The overlay is removed first so the error screen is not covered by it.
        root.removeView(loadingView);
        final ScreenLockChallengeTracker challengeTrack = (ScreenLockChallengeTracker) controller.f;
        challengeTrack.tracker.b("/screenlock/challenge/error", controller.challengeId).send();
        netErrorView.setVisibility(View.VISIBLE);
        // Mode 1 makes the retry button hide this view and resubmit.
        ScreenHelpers.showErrorScreen(netErrorView, new ScreenLockChallengeClickListener(this, 1), null);
    }

}
