package com.tortadex.driver.step.congrats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.congrats.view.CongratsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J17: the end of the route, the final congrats the flow opens once every loaded delivery is visited. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class CongratsActivityTest {

    @Test
    public void theFinishedRouteShowsItsSummary() throws Exception {
        try (OnRoute route = new OnRoute()) {
            String session = route.startRoute("KP3M9").get("session_id").getAsString();
            route.call("api.example", "PUT", "flex/driver/mobile", "{\"session_id\":\"" + session + "\",\"next_step\":\"final_congrats\","
                    + "\"data\":{\"reason_type\":\"refused\",\"submit_data\":{\"shipment_id\":\"41000002\",\"status\":\"not_delivered\"}}}");
            Activity congrats = route.open("final_congrats");
            assertEquals(CongratsActivity.class, congrats.getClass());
            assertNotNull(OnRoute.withText(congrats, "0 delivered, 1 not delivered"));
        }
    }
}
