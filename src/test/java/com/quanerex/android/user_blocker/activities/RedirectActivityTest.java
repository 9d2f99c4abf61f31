package com.quanerex.android.user_blocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanerex.android.user_blocker.utils.UserBlockerStatus;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.scanner.view.ScanListActivity;
import com.tortadex.servers.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The blocked-user check as MainApplication joins it: a signed-in driver's first screen goes
 * through the server's required actions; a pending shield shows while the flow waits, and its close
 * dismisses it on the server and returns to the flow. A refused answer ends on the finish screen
 * without blocking.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RedirectActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = ReadyPhone.prepare();
    }

    @Test
    public void aPendingShieldShowsAfterSignInAndItsCloseReachesTheServer() throws Exception {
        try (OnRoute route = new OnRoute("driver.pending")) {
            // Signed in, the check has yet to run: the first screen runs it.
            UserBlockerStatus.getInstance().reset();
            Activity shield = route.openLink("flex://flow");
            // The shield stays on top, and the first step below it does not open the flow over it.
            assertEquals(ShieldActivity.class, shield.getClass());
            assertFalse("the flow waits while the shield is open", route.wasOpened(ScanListActivity.class));
            assertNotNull(OnRoute.describe(shield.getWindow().getDecorView()), OnRoute.withText(shield, "Update your driver documents"));

            shield.findViewById(R.id.shieldCloseIcon).performClick();
            // The close returns to the flow: its first step opens the route's scanner.
            assertEquals(ScanListActivity.class, route.follow().getClass());
            assertTrue(route.wasOpened(FinishActivity.class));
            // The finish screen's dismissal (PUT .../shield?flow_id=) reaches the server.
            boolean blocked = true;
            for (long until = System.currentTimeMillis() + 10000; blocked && System.currentTimeMillis() < until; Thread.sleep(100)) {
                blocked = route.call("api.example", "GET", "v2/users/me/required_actions/redirect", "").get("has_blockers").getAsBoolean();
            }
            assertFalse("the shield is dismissed on the server", blocked);
        }
    }

    @Test
    public void withoutASessionTheServerRefusesAndTheFinishScreenDoesNotBlock() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, RedirectActivity.getIntent(app)).setup().get();

            Intent finish = null;
            long until = System.currentTimeMillis() + 10000;
            while (finish == null && System.currentTimeMillis() < until) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                finish = Shadows.shadowOf(redirect).getNextStartedActivity();
            }
            assertNotNull("the redirect ends", finish);
            assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
            // The server answered (401, no session): a service error, which does not block.
            assertFalse(finish.getBooleanExtra("EXTRA_SHOULD_BLOCK", true));
        }
    }
}
