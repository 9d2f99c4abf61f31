package com.tortadex.driver.step.firststep;

import static org.junit.Assert.assertTrue;

import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.firststep.view.FirstStepActivity;
import com.tortadex.servers.Servers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The flow entry link starts the driver's day on the backend and opens the step it answers. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
    instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class FirstStepFlowTest {

    @Test
    public void theFlowLinkOpensTheDeliveryListOfTheLoadedRoute() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final DriverDay day = new DriverDay(servers);
            day.load("41000001", "KP3M9");
            DriverDay.open("flex://flow?flow_type=delivery");
            // texts collects the texts shown on the list, and texts.toString() as the message
            // prints all of them if any expected one is absent.
            final List<String> texts = DriverDay.texts(DriverDay.next(DeliveryListActivity.class, 8000));
            assertTrue(texts.toString(), texts.contains("Ana Gomez") && texts.contains("Bruno Diaz") && texts.contains("0 of 2 visited"));
        }
    }

    @Test
    public void theDriverLinkWithoutAStepOpensTheFirstStep() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            new DriverDay(servers).load("41000001", "KP3M9");
            DriverDay.open("flex://driver");
            // The first step must appear first, and the next call then requires the list to follow
            // it.
            DriverDay.next(FirstStepActivity.class, 8000);
            assertTrue(DriverDay.texts(DriverDay.next(DeliveryListActivity.class, 8000)).contains("Bruno Diaz"));
        }
    }
}
