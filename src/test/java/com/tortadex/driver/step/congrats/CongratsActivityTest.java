/*
 * Runs one route to its final screen: OnRoute signs in, startRoute loads one label, a direct PUT
 * records shipment 41000002 as not delivered, and then the delivery_list step is opened by deep
 * link and its "Finish route" is clicked. The summary on the congrats screen must then count zero
 * delivered and one not delivered.
 */
package com.tortadex.driver.step.congrats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.congrats.view.CongratsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The end of the route: once every loaded delivery is visited, the list's "Finish route" opens the final congrats. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class CongratsActivityTest {

    @Test
    public void finishRouteOnTheListShowsTheFinishedRoutesSummary() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // startRoute returns the server's answer to its PUT, and that answer's session_id is
            // reused so that the next PUT continues the same flow session.
            String session = route.startRoute("KP3M9").get("session_id").getAsString();
            // Records the route's one delivery as refused before any screen opens, so the list
            // opens with every loaded delivery already visited.
            route.call("api.example", "PUT", "flex/driver/mobile", "{\"session_id\":\"" + session + "\",\"next_step\":\"delivery_list\","
                    + "\"data\":{\"reason_type\":\"refused\",\"submit_data\":{\"shipment_id\":\"41000002\",\"status\":\"not_delivered\"}}}");
            // Set up before any screen opens, so that a bind to the tracking service from the
            // started screens finds the service's binder.
            route.backgroundTracking();
            Activity list = route.open("delivery_list");
            OnRoute.assertShown(list, "Finish route");
            // click follows every activity the app starts and returns the one on top, which must
            // be the congrats screen.
            Activity congrats = route.click(list, "Finish route");
            assertEquals(CongratsActivity.class, congrats.getClass());
            OnRoute.assertShown(congrats, "0 delivered, 1 not delivered");
        }
    }
}
