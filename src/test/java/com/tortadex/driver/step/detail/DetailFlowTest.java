/*
 * Opens a loaded route's list, taps the receiver's row and checks the phone number and package
 * text on the detail screen. It then checks two outgoing intents: the call button must start a
 * dial intent with a tel: URI, and a tap on the map overlay must start a view intent with a geo:
 * URI. started() drains Robolectric's queue of started activities, so each check sees only the
 * intents launched after the previous drain.
 */
package com.tortadex.driver.step.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tortadex.driver.R;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.view.ClickableMapView;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.detail.view.DetailActivity;
import com.tortadex.servers.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A delivery's detail, opened from the list, calls the receiver and navigates to the address. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
    instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class DetailFlowTest {

    /** The first activity of the action the app started once the screen settled (the others are dropped). */
    private static Intent started(final String action) throws Exception {
        // Lets the click's posted work run, so its intent is queued before the queue is read.
        DriverDay.settle(300);
        Intent found = null;
        // Empties the whole queue and keeps the first intent with the action. For example, a queue
        // of VIEW, DIAL, DIAL asked for DIAL yields the first DIAL and leaves the queue empty, so
        // nothing leaks into the next check.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            found = found == null && action.equals(i.getAction()) ? i : found;
        }
        // The message names the missing action when no queued intent had it.
        assertTrue("no " + action, found != null);
        return found;
    }

    @Test
    public void theDetailCallsTheReceiverAndNavigatesToTheAddress() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            new DriverDay(servers).load("41000001", "KP3M9");
            DriverDay.open("flex://flow");
            // The row showing the receiver's name opens that delivery's detail.
            DriverDay.click(DriverDay.next(DeliveryListActivity.class, 8000), "Bruno Diaz");
            final DetailActivity detail = DriverDay.next(DetailActivity.class, 8000);
            OnRoute.assertShown(detail, "+54 11 5555 0102");
            OnRoute.assertShown(detail, "2 package(s), label KP3M9");

            DriverDay.click(detail, "Call Bruno Diaz");
            final Intent dial = started(Intent.ACTION_DIAL);
            // The number goes into the tel: URI with its spaces, exactly as the screen shows it.
            assertEquals("tel:+54 11 5555 0102", dial.getDataString());

            // A tap on the map lands on the overlay laid over it.
            ((ClickableMapView) detail.findViewById(R.id.melidriver_component_map_view)).clickableView.performClick();
            final Intent navigate = started(Intent.ACTION_VIEW);
            // Only the start of the geo: URI is compared, and the failure message carries the
            // whole URI.
            assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("geo:-34.5"));
        }
    }
}
