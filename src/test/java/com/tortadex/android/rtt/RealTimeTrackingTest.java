/*
 * Exercises real-time tracking in two ways: a full route on the delivery list whose fixes reach
 * the delivery server, and a direct stopTracking call checked through the stopped-service intent.
 * The route test waits for the normalized-locations POST, then reads the device id from the
 * start_tracking request and asks the server how many locations that device sent. StartedServices
 * is among the configured shadows.
 */
package com.tortadex.android.rtt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tortadex.android.rtt.service.LocationService;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.start.StartedServices;
import com.tortadex.driver.step.OnRoute;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Real-time tracking as the flow's rtt_start_tracking / rtt_stop_tracking events run it
 * (MeliDriverFlowActivity.showStep calls these with the step's device and configuration).
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class, StartedServices.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RealTimeTrackingTest {

    @Test
    public void theDeliveryListTracksThePhonesFixToTheServerOnceTheStepsTimeToSyncPasses() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Application app = RuntimeEnvironment.getApplication();
            // A phone names the app's process after its package: WorkManager runs the app's work in it.
            app.getApplicationInfo().processName = app.getPackageName();
            route.backgroundTracking();
            // Starts the route by its code before the delivery-list step is opened.
            route.startRoute("HX7Q2");
            route.open("delivery_list");
            // The step's time_to_sync (60 s) passes.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            List<String> requests = route.servers.requests("api.delivery.example");
            // Waits up to 10 s of wall time, settling 200 ms per turn, for the
            // normalized-locations upload to appear among the recorded requests.
            for (long end = System.currentTimeMillis() + 10000; !requests.contains("POST /shipping/rtt/adapters/normalized/locations")
                    && System.currentTimeMillis() < end; ) {
                DriverDay.settle(200);
            }

            // For "POST /shipping/rtt/devices/X/start_tracking", splitting on "/" gives "POST ",
            // "shipping", "rtt", "devices", "X", "start_tracking", so index 4 is the device id;
            // orElseThrow fails the test when tracking never started.
            String device = requests.stream().filter(r -> r.endsWith("/start_tracking")).findFirst().orElseThrow().split("/")[4];
            // The server's stop_tracking answer counts the locations it received for that device,
            // and exactly one is expected.
            assertEquals(1, route.call("api.delivery.example", "POST", "shipping/rtt/devices/" + device + "/stop_tracking", "{}")
                    .get("locations").getAsInt());
        }
    }

    @Test
    public void stoppingAsksTheLocationServiceToStop() {
        Application app = RuntimeEnvironment.getApplication();

        // Called without any tracking started, so only the stop request itself is checked.
        RealTimeTracking.INSTANCE.stopTracking(app);

        // The stopped-service intent must target LocationService with the USER_STOP_TRACKING
        // action.
        Intent stop = Shadows.shadowOf(app).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stop.getComponent().getClassName());
        assertEquals("USER_STOP_TRACKING", stop.getAction());
    }
}
