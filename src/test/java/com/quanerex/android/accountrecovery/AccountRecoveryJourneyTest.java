package com.quanerex.android.accountrecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.facetec.sdk.FaceTecSessionActivity;
import com.quanerex.android.accountrecovery.ui.internal.congrats.activity.CongratsActivity;
import com.quanerex.android.accountrecovery.ui.landing.activity.LandingActivity;
import com.quanerex.android.accountrecovery.ui.planner.activity.ChallengePlannerActivity;
import com.quanerex.android.login.LoginScreens;
import com.quanerex.android.remedies.activities.CustomCameraActivity;
import com.quanerex.android.remedies.activities.IdentityCheckTest;
import com.quanerex.android.remedies.services.UploadService;
import com.quanerex.android.security.ChallengeScreens;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A driver who cannot sign in recovers the account. The sign-in's password screen offers it
 * ("Can't access your account?"), which opens the recovery's landing for the login transaction
 * that identified the user; "Validate my identity" plans the face and identity challenges. The
 * face challenge (its liveness scan) returns to the challenge planner
 * (meli://accountrecovery/update_status), which opens the identity check; the check's picture of
 * the ID returns to the planner with the check's code, and the recovery ends on its congrats with
 * the hours to wait.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class, IdentityCheckTest.Jobs.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class AccountRecoveryJourneyTest {

    @Test
    public void theChallengesOfTheRecoveryReturnToThePlannerAndEndOnItsCongrats() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Application app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            ChallengeScreens screens = new ChallengeScreens(servers);
            IdentityCheckTest.Jobs.WORK.clear();
            LoginScreens.signApp();

            LoginScreens.open("meli://login");
            Activity identification = LoginScreens.next();
            LoginScreens.type(identification, R.id.loginIdentificationField, "driver.test");
            identification.findViewById(R.id.loginIdentificationContinueButton).performClick();
            Activity password = LoginScreens.next();
            assertTrue(LoginScreens.shows(password, "Can't access your account?"));
            click(screens, password, "I lost access to my phone or e-mail");
            Activity landing = screens.open(screens.nextStarted(5_000));
            assertEquals(LandingActivity.class, landing.getClass());
            OnRoute.assertShown(landing, landing.getString(R.string.accountrecovery_label_validation_identity));
            OnRoute.assertShown(landing, landing.getString(R.string.accountrecovery_validate_identity_button));
            landing.findViewById(R.id.validate_identity_continue_button).performClick();

            // The face challenge: the liveness scan of the face transaction, back at the planner.
            Intent face = screens.nextStarted(10_000);
            assertTrue(face.getDataString(), face.getData().getQueryParameter("callback").startsWith("meli://accountrecovery/update_status"));
            screens.open(face);
            Activity liveness = screens.open(screens.nextStarted(10_000));
            assertTrue(screens.waitFor(() -> screens.find(liveness, "Start") != null));
            click(screens, liveness, "Start");
            Intent session = screens.nextStarted(5_000);
            assertEquals(FaceTecSessionActivity.class.getName(), session.getComponent().getClassName());
            Activity scanner = screens.open(session);
            assertTrue(screens.waitFor(scanner::isFinishing));
            Shadows.shadowOf(liveness).receiveResult(session, Activity.RESULT_OK, null);
            Intent back = backAtThePlanner(screens);
            assertNotNull("the face challenge did not return to the planner", back);
            assertEquals("FACE_VALIDATION", back.getData().getQueryParameter("challenge_id"));
            assertEquals(ChallengePlannerActivity.class, screens.open(back).getClass());

            // The identity check: the front of the ID, back at the planner with the check's code.
            Intent check = screens.nextStarted(10_000);
            assertTrue(check.getDataString(), check.getDataString().startsWith("meli://identity_validation/"));
            screens.open(check);
            CustomCameraActivity camera = (CustomCameraActivity) screens.open(screens.nextStarted(10_000));
            assertTrue(screens.waitFor(() -> screens.find(camera, "Front of your ID") != null));
            camera.getCameraWrapper().onPictureTaken(IdentityCheckTest.picture(640, 480));
            assertTrue(screens.waitFor(() -> screens.find(camera, "Use this photo") != null));
            click(screens, camera, "Use this photo");
            assertTrue(screens.waitFor(() -> !IdentityCheckTest.Jobs.WORK.isEmpty()));
            UploadService upload = Robolectric.buildService(UploadService.class).create().get();
            java.lang.reflect.Method work = UploadService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(upload, IdentityCheckTest.Jobs.WORK.get(0));
            Activity checked = screens.open(screens.nextStarted(10_000));
            assertTrue(screens.waitFor(() -> screens.find(checked, "Continue") != null));
            click(screens, checked, "Continue");
            back = backAtThePlanner(screens);
            assertNotNull("the identity check did not return to the planner", back);
            assertEquals("IDENTITY_VALIDATION", back.getData().getQueryParameter("challenge_id"));
            screens.open(back);
            Activity congrats = screens.open(screens.nextStarted(10_000));
            assertEquals(CongratsActivity.class, congrats.getClass());
            OnRoute.assertShown(congrats, congrats.getString(R.string.accountrecovery_msg_congrats, "24"));
        }
    }

    /**
     * Opens the screens the app starts, as the phone does (one that finishes in onCreate is not
     * shown), until the link back to the challenge planner; null when none comes.
     */
    private static Intent backAtThePlanner(ChallengeScreens screens) throws Exception {
        for (Intent next = screens.nextStarted(10_000); next != null; next = screens.nextStarted(10_000)) {
            if (next.getDataString() != null && next.getDataString().startsWith("meli://accountrecovery/update_status")) {
                return next;
            }
            String name = next.getComponent() != null ? next.getComponent().getClassName()
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
            org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).create();
            if (!screen.get().isFinishing()) {
                screen.start().postCreate(null).resume().visible();
            }
        }
        return null;
    }

    /** Taps the view showing the text (or its nearest parent that takes taps). */
    private static void click(ChallengeScreens screens, Activity activity, String text) {
        View view = screens.find(activity, text);
        assertNotNull("no \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
