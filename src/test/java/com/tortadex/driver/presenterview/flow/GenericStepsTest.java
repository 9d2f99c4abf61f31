package com.tortadex.driver.presenterview.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortadex.driver.presenterview.DefaultActivity;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.deeplink.DeeplinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Steps the flow shows on its generic screens: one of a type the app has no screen for, and a deep-link step. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class GenericStepsTest {

    @Test
    public void aStepOfAnUnknownTypeShowsOnTheDefaultScreen() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2", "KP3M9");
            Activity info = route.open("route_info");
            assertEquals(DefaultActivity.class, info.getClass());
            assertNotNull(OnRoute.describe(info.getWindow().getDecorView()), OnRoute.withText(info, "2 of 4 packages loaded"));
        }
    }

    @Test
    public void aDeeplinkStepOpensItsLinkAndLeaves() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            Activity next = route.open("help");
            assertTrue(route.wasOpened(DeeplinkActivity.class));
            assertEquals("meli://webview/?url=https%3A%2F%2Fapi.example%2Fpages%2Fdriver_help", String.valueOf(next.getIntent().getData()));
        }
    }
}
