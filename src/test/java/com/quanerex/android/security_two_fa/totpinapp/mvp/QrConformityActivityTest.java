package com.quanerex.android.security_two_fa.totpinapp.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.quanerex.android.security.ChallengeScreens;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The QR validation of a web operation on the signed-in driver's enrolled phone: the conformity
 * screen (from the scanned challenge's link) shows the challenge's context, and approving answers
 * it with a code of the phone's enrolled secret, which the server checks.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class QrConformityActivityTest {

    private OnRoute signedIn;
    private ChallengeScreens screens;

    @Before
    public void setUp() throws Exception {
        signedIn = new OnRoute();
        screens = new ChallengeScreens(signedIn.servers);
        screens.token = signedIn.token;
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() {
        signedIn.close();
    }

    // The phone enrolls for one-time codes (as when the driver signed in), then the server is asked
    // for a challenge; its id is returned.
    private String enrollAndAskForAChallenge(String transactionId) throws Exception {
        screens.open("meli://security_two_fa/totp-in-app/enrollment?user_id=" + com.facebook.imagepipeline.nativecode.c.M()
                + "&transaction_id=" + transactionId + "&site_id=MLA&callback=" + Uri.encode("demoapp://login?step=totp"));
        assertNotNull("enrolled", screens.nextStarted(10_000));
        return screens.call("api.service.example", "POST", "authenticators/totp_in_app/validation/challenge",
                "{\"browser\":\"Firefox\",\"location\":\"Buenos Aires\",\"operation\":\"new-withdraw\"}").get("challenge_id").getAsString();
    }

    @Test
    public void approvingAnswersTheChallengeWithACodeOfTheEnrolledSecret() throws Exception {
        String challenge = enrollAndAskForAChallenge("login-10-abcd");
        QrConformityActivity conformity = (QrConformityActivity) screens.open("meli://security_two_fa/totp-in-app/qr?challengeId=" + challenge);
        View approve = conformity.getBinding().confirmButton;
        assertEquals("the challenge's context is shown", true, screens.waitFor(() -> screens.find(conformity, "Buenos Aires") != null));
        OnRoute.assertShown(conformity, "Buenos Aires");
        OnRoute.assertShown(conformity, conformity.getString(com.tortadex.driver.R.string.security_two_fa_totpinapp_qr_conformity_approve));
        approve.performClick();

        assertEquals(true, screens.waitFor(() -> "approved".equals(screens.call("api.service.example", "GET",
                "authenticators/totp_in_app/validation/challenge/" + challenge, "").get("status").getAsString())));
        assertEquals(true, screens.waitFor(conformity::isFinishing));
        // Approved: the app's home opens (the project's deep_link_home, a routed link).
        android.content.Intent home;
        do {
            home = screens.nextStarted(5_000);
        } while (home != null && home.getData() == null);
        assertNotNull("the home link is opened", home);
        assertEquals(com.tortadex.driver.step.firststep.view.FirstStepActivity.class.getName(),
                conformity.getPackageManager().resolveActivity(home, 0).activityInfo.name);
    }

    @Test
    public void aScreenStoppedWhileItLoadsLoadsTheChallengeAgainWhenItComesBack() throws Exception {
        String challenge = enrollAndAskForAChallenge("login-11-abcd");
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("meli://security_two_fa/totp-in-app/qr?challengeId=" + challenge));
        org.robolectric.android.controller.ActivityController<QrConformityActivity> screen =
                org.robolectric.Robolectric.buildActivity(QrConformityActivity.class, link).setup();
        // Another screen covers it before the challenge's context arrives, then it comes back.
        screen.pause().stop().restart().start().resume();
        QrConformityActivity conformity = screen.get();
        assertEquals("the challenge's context is shown", true, screens.waitFor(() -> screens.find(conformity, "Buenos Aires") != null));
    }
}
