/*
 * Opens flow steps that have no dedicated screen and checks where each one lands. A route_info
 * step shows on DefaultActivity with the loaded-package count. A help step passes through
 * DeeplinkActivity to a webview link. A DetailActivity that gets a new step id through a new
 * intent keeps that step after it goes to the background and returns. Each test starts a route
 * with OnRoute and closes it when done.
 */
package com.tortadex.driver.presenterview.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tortadex.driver.presenterview.DefaultActivity;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.deeplink.DeeplinkActivity;
import com.tortadex.driver.step.detail.view.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Steps the flow shows on its generic screens: one of a type the app has no screen for, a deep-link step, and a step handed to an open screen. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class GenericStepsTest {

    @Test
    public void aStepOfAnUnknownTypeShowsOnTheDefaultScreen() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // With two labels scanned, the default screen is expected to report two loaded out of
            // four.
            route.startRoute("HX7Q2", "KP3M9");
            Activity info = route.open("route_info");
            assertEquals(DefaultActivity.class, info.getClass());
            // describe puts the view tree in the failure message, so a missing text shows what the
            // screen held instead.
            assertNotNull(OnRoute.describe(info.getWindow().getDecorView()), OnRoute.withText(info, "2 of 4 packages loaded"));
        }
    }

    @Test
    public void aDeeplinkStepOpensItsLinkAndLeaves() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            Activity next = route.open("help");
            assertTrue(route.wasOpened(DeeplinkActivity.class));
            // The expected data is a webview deep link that carries the help page address,
            // percent-encoded, as its url parameter.
            assertEquals("meli://webview/?url=https%3A%2F%2Fapi.example%2Fpages%2Fdriver_help", String.valueOf(next.getIntent().getData()));
        }
    }

    @Test
    public void aStepHandedToAnOpenScreenStaysWhenTheDriverComesBack() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2", "KP3M9");
            route.open("detail_41000001");
            // A second DetailActivity is built directly, so the new-intent handling is tested
            // apart from the screen route.open started.
            ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class,
                    new Intent().putExtra("step_id", "detail_41000001")).setup();
            // The new intent delivers the other step id, then pause, stop, restart, start and
            // resume model leaving and coming back. The presenter must still hold detail_41000002
            // afterwards, not the id from the creating intent.
            detail.newIntent(new Intent().putExtra("step_id", "detail_41000002")).pause().stop().restart().start().resume();
            assertEquals("detail_41000002", ((AbstractFlowPresenter) detail.get().presenterHolder.presenter).getCurrentStep().getId());
        }
    }
}
