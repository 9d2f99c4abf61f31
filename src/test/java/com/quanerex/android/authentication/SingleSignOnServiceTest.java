package com.quanerex.android.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.quanerex.android.login.LoginScreens;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboIntentSender;

/**
 * The service side: an app of the family's package name (com.quanerex) sends this app a
 * session as SingleSignOnManager does, through the foreground service with a "proofOfIdentity"
 * pending intent that the system stamps with its creator. The service takes only the family's own
 * certificates (AppSignature), which no test holds, so the accepted session cannot be run here;
 * an app of that name signed with another certificate is identified and refused, and an app
 * outside the family is not served at all.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class,
        SingleSignOnServiceTest.SystemIntentSender.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class SingleSignOnServiceTest {

    private static final String PEER = "com.quanerex";
    private static final String OUTSIDER = "com.example.other";

    @Test
    public void aSessionFromAnAppOutsideTheFamilyOrSignedWithAnotherCertificateIsNotTaken() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            LoginScreens.signApp();
            LoginScreens.signIn("driver.test", "flex-local-1");
            SingleSignOnActivityTest.install(OUTSIDER, "0badc0de");
            SingleSignOnActivityTest.install(PEER, "0badc0de");
            Application app = RuntimeEnvironment.getApplication();
            Session forged = new Session("2002", "someone.else", "MLA", null, "peer-token", "", "", "", null,
                    List.of(new AccessTokenEnvelope("forged-token", app.getPackageName(), "c2ln")), null, null);

            // One service takes both in turn, as the system hands them over.
            ServiceController<CompatSingleSignOnService> service =
                    Robolectric.buildService(CompatSingleSignOnService.class).create();
            service.withIntent(request(OUTSIDER, forged)).startCommand(0, 1);
            service.withIntent(request(PEER, forged)).startCommand(0, 2);

            String tracking = servers.url("api.tracking.example");
            String finished = ReadyPhone.tracks(tracking, "/auth/sso/service/handled/finish", Duration.ofSeconds(15));
            assertTrue(finished, finished.contains("\"has_valid_signature\":false"));
            // Only the peer's request was handled (and refused); the outsider's ended unanswered.
            String started = ReadyPhone.tracks(tracking, "/auth/sso/service/handled/start", Duration.ofSeconds(1));
            assertEquals(started, 1, started.split("\"path\":").length - 1);
            assertEquals("1001", AuthenticationManager.getInstance().getSession().getUserId());
        }
    }

    /** The caller's intent, as SingleSignOnManager builds it there (its pending intent made by the caller). */
    private static Intent request(String caller, Session session) {
        Application app = RuntimeEnvironment.getApplication();
        // Made in the caller's app, so each caller has its own.
        PendingIntent proof = PendingIntent.getService(app, caller.hashCode(), new Intent(), PendingIntent.FLAG_IMMUTABLE);
        Shadows.shadowOf(proof).setCreatorPackage(caller);
        return new Intent().setClassName(app, CompatSingleSignOnService.class.getName())
                .putExtra("sso_action", SingleSignOnAction.LOGIN.getValue())
                .putExtra("proofOfIdentity", proof)
                .putExtra("session", session);
    }

    /**
     * The system's answer for a pending intent's sender: the package that created it (Robolectric
     * asks an activity manager that answers nothing).
     */
    @Implements(IntentSender.class)
    public static class SystemIntentSender {
        @RealObject
        private IntentSender real;

        @Implementation
        protected String getCreatorPackage() {
            return ((RoboIntentSender) real).getPendingIntent().getCreatorPackage();
        }
    }
}
