/*
 * Runs a screen-lock challenge from end to end against the local servers. The test first asks the
 * server for a transaction, sets up a phone that has a PIN and no biometrics, and opens the
 * challenge through its link. It then feeds the challenge the results of the phone's lock screen:
 * a cancel first, then a pass on the same challenge.
 */
package com.quanerex.android.security.security_preferences.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.security.ChallengeScreens;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The screen-lock challenge of a sign-in transaction, from its deep link: a cancelled screen lock
 * sends nothing; a passed one finishes the challenge on the server, whose transaction code the
 * callback gets.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ScreenLockChallengeActivityTest {

    private OnRoute signedIn;
    private ChallengeScreens screens;

    @Before
    public void setUp() throws Exception {
        signedIn = new OnRoute();
        screens = new ChallengeScreens(signedIn.servers);
        // Setting the driver's token makes each call from screens send it as a bearer header.
        screens.token = signedIn.token;
    }

    @After
    public void tearDown() {
        signedIn.close();
    }

    @Test
    public void aPassedScreenLockFinishesTheChallengeAndTheCallbackGetsTheServersCode() throws Exception {
        String transaction = screens.call("api.example", "POST", "screenlock/challenge", "{}").get("transaction_id").getAsString();
        // A phone with a screen lock (a PIN) and no biometrics.
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class)))
                .setCanAuthenticate(false);
        org.robolectric.shadows.ShadowKeyguardManager keyguard =
                Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class));
        // The device is marked secure both in general and for the current user's id.
        keyguard.setIsDeviceSecure(true);
        keyguard.setIsDeviceSecure(android.os.Process.myUserHandle().getIdentifier(), true);
        Activity challenge = screens.open("meli://screenlock/challenge?transaction_id=" + transaction
                + "&callback=" + Uri.encode("meli://login/screenlock_done"));

        challenge.findViewById(R.id.security_preferences_continue_button).performClick();
        Intent lock = screens.nextStarted(2_000);
        assertNotNull("the phone's screen lock is asked", lock);
        // Cancelling the phone's lock screen starts nothing within one second: no callback and no
        // other screen.
        Shadows.shadowOf(challenge).receiveResult(lock, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled screen lock sends nothing", screens.nextStarted(1_000));

        // The same challenge takes a second try after the cancel.
        challenge.findViewById(R.id.security_preferences_continue_button).performClick();
        lock = screens.nextStarted(2_000);
        Shadows.shadowOf(challenge).receiveResult(lock, Activity.RESULT_OK, null);
        // The server answers on another thread, so the wait runs the main looper in real time for
        // up to ten seconds.
        Intent callback = screens.nextStarted(10_000);
        assertNotNull("the finished challenge opens the callback", callback);
        assertEquals("screenlock_done", callback.getData().getHost() == null ? null : callback.getData().getLastPathSegment());
        // The callback gets the server's transaction code, prefixed tc-, and the challenge
        // finishes.
        assertTrue(callback.getData().getQueryParameter("transaction_code").startsWith("tc-"));
        assertTrue(challenge.isFinishing());
    }
}
