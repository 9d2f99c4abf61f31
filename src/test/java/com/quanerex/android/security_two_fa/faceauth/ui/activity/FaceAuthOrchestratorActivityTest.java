/*
 * Drives the face-authentication screens under Robolectric, with fresh servers started and
 * installed before each test and closed after it. The first test follows the chain of intents the
 * screens start: nextStarted returns the next intent a screen started (null when there is none, as
 * the last test asserts), and open launches it. Each step therefore takes the previous intent off
 * the queue before waiting for the next one. The other two tests open a single screen directly:
 * one with the extras the error screen reads, and one with a callback the orchestrator refuses.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.facetec.sdk.FaceTecSessionActivity;
import com.quanerex.android.liveness_detection.liveness.activities.LivenessValidationActivity;
import com.quanerex.android.security.ChallengeScreens;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Face authentication of a sign-in transaction from its deep link: the server opens a face
 * transaction whose liveness screen runs the scanner (the FaceTec stand-in hands the app's
 * processor its scan, once the screen's camera request is granted); the server's verdict on the
 * scan returns to the face validation, and the sign-in callback gets the validated transaction's
 * code.
 */
@RunWith(AppRunner.class)
public class FaceAuthOrchestratorActivityTest {

    private Servers servers;
    private ChallengeScreens screens;

    @Before
    public void setUp() {
        // Each test gets its own servers, so nothing the server records in one test reaches
        // another.
        servers = new Servers().start().install();
        // The screen helper is bound to this test's servers, so its links reach the same instance.
        screens = new ChallengeScreens(servers);
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void theScannedFaceIsVerifiedByTheServerAndTheCallbackGetsTheCode() throws Exception {
        // Uri.encode keeps the callback's own query (step=face) as one value of the callback
        // parameter, instead of letting it split into parameters of the outer link.
        screens.open("meli://security_two_fa/face-auth/create?transaction_id=login-7&callback="
                + Uri.encode("demoapp://login?step=face"));
        // The liveness link is started only after the server answers the create request, hence the
        // ten-second wait.
        Intent link = screens.nextStarted(10_000);
        assertNotNull("the server's face transaction opens its liveness link", link);
        Activity liveness = screens.open(link);
        assertTrue(liveness instanceof LivenessValidationActivity);

        // The one-element array lets the waitFor lambda hand back the view it found, since a
        // lambda cannot assign a local variable.
        View[] start = new View[1];
        assertTrue("the liveness landing shows its start button", screens.waitFor(() -> (start[0] = screens.find(liveness, "Start")) != null));
        View button = start[0];
        // find returns the text view, so the loop climbs to the first ancestor with a click
        // listener and performClick runs the real handler. If no ancestor has a listener, casting
        // a parent that is not a View throws and the test fails.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Without the camera permission the screen asks the system for it; the grant starts the scan.
        Intent ask = screens.nextStarted(5_000);
        // Robolectric records the permission dialog as a started intent, so it has to be taken off
        // the queue here before the scanner's intent can be read.
        assertEquals("the liveness screen asks for the camera", PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // The last request holds the request code the screen expects back in its result callback.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(liveness).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The grant is recorded on the application first, so later permission checks pass. The
        // direct onRequestPermissionsResult call then plays the dialog's answer, which Robolectric
        // does not deliver on its own.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        liveness.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent session = screens.nextStarted(5_000);
        assertNotNull("the scanner's session starts", session);
        assertEquals(FaceTecSessionActivity.class.getName(), session.getComponent().getClassName());
        Activity scanner = screens.open(session);
        // The session finishes only after the server has answered the scan, so the test waits on
        // isFinishing rather than sleeping a fixed time.
        assertTrue("the server's verdict ends the session", screens.waitFor(scanner::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
        // Robolectric does not carry a finished activity's result back to its caller, so RESULT_OK
        // is handed over by hand. The session intent is passed so that its request code matches.
        Shadows.shadowOf(liveness).receiveResult(session, Activity.RESULT_OK, null);

        // The verdict's deep link goes back through the liveness screen to the face validation,
        // which opens the sign-in callback.
        Intent next = screens.nextStarted(10_000);
        // Opens each started intent in turn and stops at the first one that open returns null for.
        // The assertions below expect that intent to be the demoapp callback, so the number of
        // screens in between is left free.
        while (next != null && screens.open(next) != null) {
            next = screens.nextStarted(10_000);
        }
        assertNotNull("the face validation opens the callback", next);
        assertEquals("demoapp", next.getData().getScheme());
        assertEquals("face", next.getData().getQueryParameter("step"));
        // Only the prefix of transaction_code is checked, because the value comes from the server.
        assertTrue(next.getData().getQueryParameter("transaction_code").startsWith("tc-"));
    }

    @Test
    public void theFixButtonOfAnUnrecognizedFaceWithRecoveryOpensTheRecovery() throws Exception {
        // The error screen as the face validation opens it for a refused face whose only way on is recovery.
        Intent error = new Intent(RuntimeEnvironment.getApplication(), FaceAuthErrorActivity.class)
                .putExtra("callback", Uri.parse("demoapp://login?step=face"))
                .putExtra("close_callback", Uri.parse("demoapp://login?step=closed"))
                .putExtra("error_code", 401).putExtra("retry", false).putExtra("reject", false).putExtra("recovery", true)
                .putExtra("first_name", "Ana").putExtra("transaction_id", "recovery-1")
                .putExtra("deeplink", "meli://accountrecovery/landing?transaction_id=recovery-1");
        // Opening the error screen straight from this intent skips the orchestrator. With retry
        // and reject false and recovery true, the fix button should open the deeplink extra.
        Activity screen = screens.open(error);
        View fix = screens.find(screen, screen.getString(com.tortadex.driver.R.string.security_two_fa_faceauth_fix_problem));
        while (!fix.hasOnClickListeners()) {
            fix = (View) fix.getParent();
        }
        fix.performClick();
        Intent next = screens.nextStarted(5_000);
        assertNotNull("the fix button opens something", next);
        // Checking the host and transaction_id ties the opened intent to the deeplink extra and
        // not to either callback.
        assertEquals("accountrecovery", next.getData().getHost());
        assertEquals("recovery-1", next.getData().getQueryParameter("transaction_id"));
    }

    @Test
    public void aCallbackOutsideTheLoginSchemesEndsTheScreenWithoutAFaceTransaction() throws Exception {
        // An https callback falls outside the accepted schemes. nextStarted(0) then checks at
        // once, without waiting, that nothing was started.
        Activity orchestrator = screens.open("meli://security_two_fa/face-auth/create?transaction_id=login-8&callback="
                + Uri.encode("https://pages.example/login"));
        assertTrue(screens.waitFor(orchestrator::isFinishing));
        assertNull("no face transaction, nothing opens", screens.nextStarted(0));
    }
}
