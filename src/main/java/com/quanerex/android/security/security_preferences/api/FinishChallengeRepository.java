/*
 * Turns the server's answer to finishing a screen lock challenge into actions on the challenge
 * activity. The host given at construction is cast to ScreenLockChallengeActivity in every
 * handler, so it must be that activity. On success the loading view is removed and a finish event
 * is tracked. The activity then opens its callback URI with the returned transaction code and
 * finishes itself. A failed call or an empty body shows a network error instead.
 */
package com.quanerex.android.security.security_preferences.api;

import android.content.Intent;
import android.net.Uri;

import androidx.work.impl.ScreenLockChallengeController;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncResponseHandler;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeResponse;
import com.quanerex.android.security.security_preferences.challenge.ScreenLockChallengeActivity;
import com.quanerex.android.security.security_preferences.challenge.tracks.ScreenLockChallengeTracker;
import com.quanerex.android.security.security_preferences.util.IntentUtils;

import retrofit2.Response;

public final class FinishChallengeRepository extends SecurityBaseRepository {
    public ScreenlockChallengeHost host;

    public FinishChallengeRepository(ScreenlockChallengeHost host) {
        this.host = host;
    }

    @AsyncResponseHandler(identifier = 7)
    public void onSuccessFinishChallenge(Response<ScreenlockChallengeResponse> response) {
        ScreenlockChallengeResponse args;
        // A non-2xx status and a 2xx with no body are handled alike; the assignment inside the
        // condition runs only when the status is successful.
        if (!response.isSuccessful() || (args = response.body()) == null) {
            ((ScreenLockChallengeActivity) this.host).showNetworkError();
            return;
        }
        ScreenLockChallengeActivity screenLockChallengeActivity = (ScreenLockChallengeActivity) this.host;
        screenLockChallengeActivity.root.removeView(screenLockChallengeActivity.loadingView);
        ScreenLockChallengeController controller = screenLockChallengeActivity.controller;
        ScreenLockChallengeTracker tracks = (ScreenLockChallengeTracker) controller.f;
        // The challenge id is the event's second argument. The elapsed time is truncated by
        // integer division, so 95,400 ms since startTime is sent as 95.
        String trackId = controller.challengeId;
        // Reports the challenge duration in seconds
        tracks.tracker.trackEvent("/screenlock/challenge/finish", trackId)
                .withData("challenge_time", Long.valueOf((System.currentTimeMillis() - tracks.startTime) / 1000L)).send();
        String transactionCode = args.getTransactionCode();
        // The activity's callback query parameter is parsed as the target. Parameters already on
        // it are kept, and transaction_code is appended after them.
        Uri target = Uri.parse(screenLockChallengeActivity.getQueryParam("callback")).buildUpon()
                .appendQueryParameter("transaction_code", transactionCode).build();
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target activity
        // forward instead of stacking a new one, and finish() then closes the challenge screen.
        screenLockChallengeActivity.startActivity(IntentUtils.getSafeIntent(screenLockChallengeActivity).setData(target).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        screenLockChallengeActivity.finish();
    }

    @AsyncResponseHandler(identifier = 7)
    public void onFailureFinishChallenge(RequestException throwable) {
        ((ScreenLockChallengeActivity) this.host).showNetworkError();
    }
}
