package com.tortadex.android.login.mvvm.tyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.authentication.Session;
import com.tortadex.android.login.LoginModule;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.login.model.event.AcceptTermAndConditionEvent;
import com.tortadex.servers.Servers;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A signed-in driver accepts the server's terms; the acceptance is kept until it expires and the flow opens. */
@RunWith(AppRunner.class)
public class TyCActivityStartTest {

    @Test
    public void acceptingTheTermsStoresTheAcceptanceAndOpensTheFlow() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Application app = RuntimeEnvironment.getApplication();
            // The session the sign-in of the stand-ins' test user leaves.
            AuthenticationManager.Companion.getInstance().saveSession(new Session("1001", "driver.test", "MLA", null,
                    "token-of-driver.test", "Test", "Driver", "driver.test@local.test", null, null, null, null));
            // The site_id in the link is the one the started flow link and the stored deeplink are
            // expected to carry.
            Activity terms = Robolectric.buildActivity(TyCActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("flex://tyc?site_id=MLA")).setPackage(app.getPackageName())).setup().get();
            View accept = null;
            // Each turn advances the main looper 50 ms and sleeps 20 ms of real time so background
            // responses can arrive, then looks for the Accept text; it gives up after 10 s of wall
            // time.
            for (long end = System.currentTimeMillis() + 10_000; accept == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                accept = com.tortadex.driver.step.OnRoute.withText(terms, "Accept");
            }
            assertNotNull("the terms screen shows no accept button", accept);
            // The text may sit in a non-clickable label inside a clickable container, so parents
            // are walked until a clickable view is reached.
            while (!accept.isClickable()) {
                accept = (View) accept.getParent();
            }
            accept.performClick();
            Intent next = null;
            // Same polling pattern, up to 5 s, until the click has started an activity.
            for (long end = System.currentTimeMillis() + 5_000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("accepting opened nothing", next);
            assertEquals("flex://flow?site_id=MLA", String.valueOf(next.getData()));
            // The acceptance is read back under the TYC_ACCEPTED key as an
            // AcceptTermAndConditionEvent.
            AcceptTermAndConditionEvent stored = (AcceptTermAndConditionEvent) LoginModule.INSTANCE.getSessionStorage(app)
                    .readValue("TYC_ACCEPTED", AcceptTermAndConditionEvent.class, AcceptTermAndConditionEvent.class);
            assertNotNull("the acceptance is not stored", stored);
            assertEquals("flex://flow?site_id=MLA", stored.getDeeplink());
            // The server's terms hold 30 days from the acceptance.
            long left = stored.getExpiredTimestampInMillis() - System.currentTimeMillis();
            // 29 days are 2,505,600,000 ms and 30 days 2,592,000,000 ms; the lower bound leaves
            // room for the time spent between the acceptance and this check.
            assertTrue(left > 29L * 86_400_000L && left <= 30L * 86_400_000L);
        }
    }
}
