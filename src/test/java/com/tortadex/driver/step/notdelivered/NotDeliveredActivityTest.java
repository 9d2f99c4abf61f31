/*
 * Drives the not-delivered step through the on-route helper: it starts a route with two hash
 * codes, opens the step by its key, clicks texts on screen, then checks the next activity, the
 * flow JSON and the tracking events. One test picks a reason and confirms it. It expects a
 * congrats step of type congrats_not_delivered that names the reason, then the delivery list, and
 * a confirm track with reason_type refused. The other test confirms with no reason and expects to
 * stay on the step with the server's message, the step still in the flow.
 */
package com.tortadex.driver.step.notdelivered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.time.Duration;

import com.google.gson.JsonObject;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.congrats.view.CongratsActivity;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.notdelivered.view.NotDeliveredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A delivery marked not delivered with the reason chosen on the step, as the flow opens it. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class NotDeliveredActivityTest {

    @Test
    public void theChosenReasonReachesTheServerAndTheVisitIsConfirmed() throws Exception {
        // try-with-resources closes the route's servers even when an assertion fails.
        try (OnRoute route = new OnRoute()) {
            ReadyPhone.prepare();
            route.startRoute("HX7Q2", "KP3M9");
            // Step keys are the step name plus the shipment id, here the second shipment.
            Activity step = route.open("not_delivered_41000002");
            assertEquals(NotDeliveredActivity.class, step.getClass());
            route.click(step, "The receiver refused the package");
            // click returns the activity showing after the click has been handled.
            Activity next = route.click(step, "Confirm");
            // The visit's congrats shows, then goes on by itself to the route's list.
            assertTrue(route.wasOpened(CongratsActivity.class));
            assertEquals(DeliveryListActivity.class, next.getClass());
            // The congrats step is keyed by the same shipment id as the step that was confirmed.
            JsonObject congrats = route.flow().getAsJsonObject("steps").getAsJsonObject("congrats_41000002");
            assertEquals("congrats_not_delivered", congrats.getAsJsonObject("data").get("type").getAsString());
            assertTrue(congrats.toString().contains("The receiver refused the package"));
            // The confirm's track carries the reason chosen.
            String tracks = ReadyPhone.tracks(route.servers.url("api.tracking.example"), "/driver/not_delivered/confirm", Duration.ofSeconds(15));
            // The full tracks text is the failure message, so a mismatch shows what was sent.
            assertTrue(tracks, tracks.contains("\"reason_type\":\"refused\""));
        }
    }

    @Test
    public void confirmingWithoutAReasonLeavesTheDeliveryPending() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2", "KP3M9");
            Activity step = route.open("not_delivered_41000002");
            Activity next = route.click(step, "Confirm");
            // Still on the same step's class, because the confirm did not go through.
            assertEquals(NotDeliveredActivity.class, next.getClass());
            // The server's refusal tells the driver what to do.
            assertNotNull(OnRoute.describe(next.getWindow().getDecorView()),
                    OnRoute.withText(next, "Choose the reason the package was not delivered"));
            // The step staying in the flow means the delivery was not resolved.
            assertTrue(route.flow().getAsJsonObject("steps").has("not_delivered_41000002"));
        }
    }
}
