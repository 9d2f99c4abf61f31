/*
 * Turns recovery-attempt statuses into the Intent the app would start next, and checks that
 * Intent's link, component or extras, or the status's own effective delay. Each status is built by
 * `status` with transaction "ar-1", user "1001", a manual-review flag, a delay and the pending
 * challenges in order. Each test builds its own objects, so nothing is shared between them, and
 * CALLBACK is the only value passed in and expected back.
 */
package com.quanerex.android.accountrecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.accountrecovery.data.model.ChallengeInfo;
import com.quanerex.android.accountrecovery.data.model.PendingChallenge;
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse;
import com.quanerex.android.accountrecovery.data.model.User;
import com.quanerex.android.accountrecovery.ui.internal.congrats.activity.CongratsActivity;
import com.tortadex.driver.start.AppRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the recovery's screens follow on each status of an attempt: the next challenge's
 * link carries the way back to the planner, a challenge without a link leads nowhere, no
 * challenge left leads to the congrats; and the hours to wait when the server sends none.
 */
@RunWith(AppRunner.class)
public class RecoveryRoutingTest {

    private static final String CALLBACK = "meli://login";

    /**
     * Builds a fresh instance from the application and CALLBACK for each call, so no routing state
     * carries between tests; the result may be null, as the test for a blank link asserts.
     */
    private static Intent next(RecoveryAttemptStatusResponse status) {
        return new androidx.webkit.a(RuntimeEnvironment.getApplication(), CALLBACK).b(status);
    }

    /**
     * The varargs keep their order; calling it with no challenges gives an empty list, which is
     * the no-challenge-left case.
     */
    private static RecoveryAttemptStatusResponse status(boolean manualReview, int delay, PendingChallenge... pending) {
        return new RecoveryAttemptStatusResponse("ar-1", new User("1001", manualReview), List.of(pending), delay);
    }

    @Test
    public void theNextChallengesLinkCarriesTheWayBackToThePlanner() {
        // Only the first pending challenge's link is followed; the identity challenge after it
        // does not change the result.
        Uri link = next(status(false, 0, new PendingChallenge("FACE_VALIDATION", new ChallengeInfo("meli://security_two_fa/face-auth/validation")),
                new PendingChallenge("IDENTITY_VALIDATION", new ChallengeInfo("meli://identity_validation/")))).getData();
        assertEquals("/face-auth/validation", link.getPath());
        // The callback parameter is itself a link, parsed again: it names the transaction from the
        // status, the challenge being sent, and the original CALLBACK nested one level down.
        Uri back = Uri.parse(link.getQueryParameter("callback"));
        assertEquals("/update_status", back.getPath());
        assertEquals("ar-1", back.getQueryParameter("transaction_id"));
        assertEquals("FACE_VALIDATION", back.getQueryParameter("challenge_id"));
        assertEquals(CALLBACK, back.getQueryParameter("callback"));
    }

    @Test
    public void aChallengeWithoutALinkLeadsNowhere() {
        // A link holding only a space counts as no link.
        assertNull(next(status(false, 0, new PendingChallenge("FACE_VALIDATION", new ChallengeInfo(" ")))));
    }

    @Test
    public void noChallengeLeftLeadsToTheCongratsWithTheCallback() {
        Context app = RuntimeEnvironment.getApplication();
        Intent congrats = next(status(false, 12));
        assertEquals(CongratsActivity.class.getName(), congrats.getComponent().getClassName());
        assertEquals(CALLBACK, congrats.getStringExtra(app.getString(com.tortadex.driver.R.string.accountrecovery_callback_key)));
    }

    @Test
    public void theWaitIsTheServersElse24HoursOr48UnderManualReview() {
        // A server delay of 0 counts as none: 12 is kept, 0 falls back to 24, or to 48 when the
        // user is under manual review.
        assertEquals(12, status(false, 12).getEffectiveExecutionDelay());
        assertEquals(24, status(false, 0).getEffectiveExecutionDelay());
        assertEquals(48, status(true, 0).getEffectiveExecutionDelay());
    }
}
