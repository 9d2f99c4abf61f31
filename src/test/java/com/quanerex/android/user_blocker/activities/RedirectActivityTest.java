package com.quanerex.android.user_blocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The blocked-user check: the redirect screen asks the server's required actions where the user
 * goes; a refused answer ends on the finish screen without blocking.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RedirectActivityTest {

    private Servers servers;
    private Application app;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        app = ReadyPhone.prepare();
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void withoutASessionTheServerRefusesAndTheFinishScreenDoesNotBlock() throws Exception {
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
