package com.tortadex.android.rtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tortadex.android.rtt.domain.DeviceToRegister2;
import com.tortadex.android.rtt.domain.ExternalEntityToRegister2;
import com.tortadex.android.rtt.domain.LocationConfigurations;
import com.tortadex.android.rtt.location.LocationPriority;
import com.tortadex.android.rtt.service.LocationService;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * J23: real-time tracking as the flow's rtt_start_tracking / rtt_stop_tracking events run it
 * (MeliDriverFlowActivity.showStep calls these with the step's device and configuration).
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RealTimeTrackingTest {

    private Servers servers;

    @Before
    public void startServers() {
        servers = new Servers().start().install();
    }

    @After
    public void stopServers() {
        servers.close();
    }

    @Test
    public void withoutASessionTheDeviceIsNotRegisteredAndNothingTracks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceToRegister2 device = new DeviceToRegister2(new ExternalEntityToRegister2("driver", "4100"), null, null);
        RealTimeTracking.INSTANCE.startTracking(app, device,
                new LocationConfigurations(10000L, 10f, LocationPriority.HIGH_ACCURACY, 60000L, true));
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        // The servers answer 401 to a request with no user token: no device id, no location service.
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    @Test
    public void stoppingAsksTheLocationServiceToStop() {
        Application app = RuntimeEnvironment.getApplication();

        RealTimeTracking.INSTANCE.stopTracking(app);

        Intent stop = Shadows.shadowOf(app).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stop.getComponent().getClassName());
        assertEquals("USER_STOP_TRACKING", stop.getAction());
    }
}
