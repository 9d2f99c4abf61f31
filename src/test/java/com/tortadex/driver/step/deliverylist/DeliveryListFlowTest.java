/*
 * Loads a two-delivery route through DriverDay, opens the flow link and waits for the delivery
 * list. While the screen is open, shipment 41000001 is registered as not delivered through the
 * backend. The test then imitates a pull by calling the refresh listener that SwipeRefreshLayout
 * stores, and expects the header to change from zero to one of two visited.
 */
package com.tortadex.driver.step.deliverylist;

import static org.junit.Assert.assertNull;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.servers.Servers;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The delivery list shows the route's deliveries and a pull to refresh brings the backend's news. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
    instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class DeliveryListFlowTest {

    @Test
    public void pullToRefreshShowsADeliveryVisitedMeanwhile() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final DriverDay day = new DriverDay(servers);
            // Loads the route the list will show; the header counts its two deliveries.
            day.load("41000001", "KP3M9");
            DriverDay.open("flex://flow");
            final DeliveryListActivity list = DriverDay.next(DeliveryListActivity.class, 8000);
            // Meanwhile the first delivery is registered as not delivered (another device of the driver).
            day.sync("congrats_41000001", "{\"submit_data\":{\"shipment_id\":\"41000001\",\"status\":\"not_delivered\"},"
                + "\"reason_type\":\"receiver_absent\"}");
            // mListener is the private field in which SwipeRefreshLayout keeps the listener set on
            // it. Calling its onRefresh runs the app's refresh as a finished pull gesture would,
            // with no touch events. The lookup depends on that field name in the library.
            final Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
            // Gives the refresh's request and the redraw time to finish before anything is read
            // from the screen.
            DriverDay.settle(3000);
            // One of the two loaded deliveries is now visited, as the sync above recorded.
            OnRoute.assertShown(list, "1 of 2 visited");
            // The refreshed header replaces the one shown before.
            assertNull(OnRoute.describe(list.getWindow().getDecorView()), OnRoute.withText(list, "0 of 2 visited"));
        }
    }
}
