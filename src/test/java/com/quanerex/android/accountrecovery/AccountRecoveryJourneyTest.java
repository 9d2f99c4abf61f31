package com.quanerex.android.accountrecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.accountrecovery.ui.internal.congrats.activity.CongratsActivity;
import com.quanerex.android.accountrecovery.ui.landing.activity.LandingActivity;
import com.quanerex.android.accountrecovery.ui.planner.activity.ChallengePlannerActivity;
import com.quanerex.android.login.LoginScreens;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * J6: a driver who forgot the password recovers the account. The login transaction that
 * identified the user opens the recovery's landing (meli://accountrecovery/landing); the
 * recovery attempt plans the face and identity challenges, each challenge returns to the
 * challenge planner (meli://accountrecovery/update_status), and the last one ends on the
 * congrats screen with the hours to wait. A return without the identity validation's code is
 * refused by the planner itself.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class AccountRecoveryJourneyTest {

    @Test
    public void theChallengesOfTheRecoveryEndOnItsCongrats() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Activity landing = LoginScreens.open("meli://accountrecovery/landing?transaction_id=" + identified(servers)
                    + "&callback=" + Uri.encode("meli://login"));
            assertEquals(LandingActivity.class, landing.getClass());
            OnRoute.assertShown(landing, landing.getString(R.string.accountrecovery_label_validation_identity));
            OnRoute.assertShown(landing, landing.getString(R.string.accountrecovery_validate_identity_button));
            landing.findViewById(R.id.validate_identity_continue_button).performClick();
            Uri face = challenge("meli://security_two_fa/face-auth/validation");
            // The face challenge passed: it opens the link it was given back.
            LoginScreens.open(face.getQueryParameter("return_url"));
            Uri identity = challenge("meli://identity_validation/");

            // The identity validation returns without its code: the planner refuses to go on.
            String back = identity.getQueryParameter("return_url");
            Activity refused = LoginScreens.open(back);
            assertEquals(ChallengePlannerActivity.class, refused.getClass());
            assertNull(nextIntent(2000));
            assertFalse(refused.isFinishing());

            LoginScreens.open(back + "&iv_transaction_code=iv-77");
            Activity congrats = LoginScreens.next();
            assertEquals(CongratsActivity.class, congrats.getClass());
            OnRoute.assertShown(congrats, congrats.getString(R.string.accountrecovery_msg_congrats, "24"));
        }
    }

    /** The challenge link the app opens next (it must start with the prefix); its query holds the way back. */
    private static Uri challenge(String prefix) throws Exception {
        Intent started = nextIntent(10_000);
        assertNotNull("no challenge opened", started);
        assertTrue(started.getDataString(), started.getDataString().startsWith(prefix));
        return started.getData();
    }

    /** The next intent the app starts within the time, or null. */
    private static Intent nextIntent(long millis) throws Exception {
        for (long until = System.currentTimeMillis() + millis; System.currentTimeMillis() < until; Thread.sleep(50)) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    /** A login transaction that identified the test user, as the login's identification screen leaves it. */
    private static String identified(Servers servers) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        String base = servers.url("login-mobile.shop.example") + "login/transactions";
        String tx = com.google.gson.JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(base))
                .POST(HttpRequest.BodyPublishers.ofString("{\"navigation\":{\"site_id\":\"MLA\"}}")).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject().get("tx").getAsString();
        http.send(HttpRequest.newBuilder(URI.create(base + "/" + tx)).PUT(HttpRequest.BodyPublishers.ofString(
                "{\"responses\":[{\"code\":\"nickname\",\"answer\":{\"user\":\"driver.test\"}}]}")).build(),
                HttpResponse.BodyHandlers.ofString());
        return tx;
    }
}
