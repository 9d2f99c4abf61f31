package com.quanerex.android.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.quanerex.android.login.LoginScreens;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Another app of the family (com.quanerex, signed with the certificate the sign-in server
 * knows it by) asks this app's SingleSignOnActivity for the signed-in session, and receives the
 * user's token for itself; an app whose signature does not match gets none.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class SingleSignOnActivityTest {

    private static final String PEER = "com.quanerex";

    @Test
    public void aSignedFamilyAppReceivesTheSignedInUsersTokenForItself() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            LoginScreens.signApp();
            LoginScreens.signIn("driver.test", "flex-local-1");
            install(PEER, "7065657220617070");

            ShadowActivity asked = ask(PEER);
            assertEquals(Activity.RESULT_OK, asked.getResultCode());
            Session session = (Session) asked.getResultIntent().getSerializableExtra("session");
            assertEquals("1001", session.getUserId());
            String token = null;
            for (AccessTokenEnvelope envelope : session.getAccessTokenEnvelopes()) {
                if (PEER.equals(envelope.getApplicationPackage())) {
                    token = envelope.getAccessToken();
                }
            }
            // The peer's own token of the user, which the servers accept.
            assertEquals(200, LoginScreens.status(servers, "api.example", "POST", "flex/driver/mobile?scope=prod", token));
        }
    }

    @Test
    public void anAppSignedWithAnotherCertificateGetsNoSession() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            LoginScreens.signApp();
            LoginScreens.signIn("driver.test", "flex-local-1");
            install(PEER, "0badc0de");

            ShadowActivity asked = ask(PEER);
            assertEquals(Activity.RESULT_CANCELED, asked.getResultCode());
            assertNull(asked.getResultIntent().getSerializableExtra("session"));
        }
    }

    @Test
    public void anAppOfTheFamilyNameSignedWithAnotherCertificateIsNotAskedForASession() {
        install(PEER, "0badc0de");

        // This app asks the family's apps for a session (no calling activity).
        SingleSignOnActivity activity = Robolectric.buildActivity(SingleSignOnActivity.class).create().get();

        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.isFinishing());
    }

    /** Starts this app's SingleSignOnActivity for a result, as the other app does. */
    private static ShadowActivity ask(String caller) {
        ActivityController<SingleSignOnActivity> controller = Robolectric.buildActivity(SingleSignOnActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), SingleSignOnActivity.class.getName()));
        ShadowActivity shadow = Shadows.shadowOf(controller.get());
        shadow.setCallingActivity(new ComponentName(caller, caller + ".SingleSignOnActivity"));
        controller.create();
        return shadow;
    }

    /** Installs another app signed with the certificate of these bytes (hex). */
    static void install(String packageName, String certificate) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.signatures = new Signature[] {new Signature(certificate)};
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }
}
