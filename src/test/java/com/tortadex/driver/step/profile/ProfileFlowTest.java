/*
 * Loads a driver's day into the local servers for shipment 41000001 and then syncs that shipment's
 * congrats step as not delivered, so the history has a visit to show. It opens the flow link and
 * walks from the delivery list to the profile and then to the delivery history. It waits up to
 * 8000 for each screen, then checks that the profile shows the driver's name and that the history
 * shows the visit's address.
 */
package com.tortadex.driver.step.profile;

import static org.junit.Assert.assertTrue;

import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.historical.view.HistoricalRecordSummaryActivity;
import com.tortadex.servers.Servers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The profile shows the driver and vehicle, and its history row the day's visits. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
    instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ProfileFlowTest {

    @Test
    public void theProfileLeadsToTheDeliveryHistory() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final DriverDay day = new DriverDay(servers);
            day.load("41000001", "KP3M9");
            // Submits the shipment as not_delivered with reason receiver_absent, the visit the
            // history is expected to list.
            day.sync("congrats_41000001", "{\"submit_data\":{\"shipment_id\":\"41000001\",\"status\":\"not_delivered\"},"
                + "\"reason_type\":\"receiver_absent\"}");
            DriverDay.open("flex://flow");
            DriverDay.click(DriverDay.next(DeliveryListActivity.class, 8000), "Profile");
            final ProfileActivity profile = DriverDay.next(ProfileActivity.class, 8000);
            // The screen's texts are the failure message, so a missing name shows what was on
            // screen.
            assertTrue(DriverDay.texts(profile).toString(), DriverDay.texts(profile).contains("Test Driver"));
            DriverDay.click(profile, "Delivery history");
            final List<String> history = DriverDay.texts(DriverDay.next(HistoricalRecordSummaryActivity.class, 8000));
            assertTrue(history.toString(), history.contains("Av. Corrientes 1234"));
        }
    }
}
