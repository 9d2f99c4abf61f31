package com.tortadex.android.bravotracker;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tortadex.android.bravotracker.melidata.Melidata;
import com.tortadex.android.bravotracker.melidata.MelidataEvent;
import com.tortadex.android.bravotracker.melidata.MelidataEventData;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Tracking as the app's screens use it: a melidata event reaches the tracking server with its
 * data, the phone's position and the screen's extras (null extras left out).
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class BravoEventTrackerTest {

    private Servers servers;
    private Application app;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        app = ReadyPhone.prepare();
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void anEventReachesTheTrackingServerWithItsData() throws Exception {
        MelidataEvent event = new MelidataEvent("/driver/route/started",
                List.of(new MelidataEventData("deliveries", "4")));
        java.util.Map<String, Object> extras = new java.util.HashMap<>();
        extras.put("vehicle", "van");
        extras.put("plate", null);

        BravoEventTracker.INSTANCE.track(new TracksDefinition(null, new Melidata(null, event), null), app, extras);

        String tracks = ReadyPhone.tracks(servers.url("api.tracking.example"), "/driver/route/started", Duration.ofSeconds(15));
        assertTrue(tracks, tracks.contains("\"type\":\"event\""));
        assertTrue(tracks, tracks.contains("\"deliveries\":\"4\""));
        assertTrue(tracks, tracks.contains("\"vehicle\":\"van\""));
        assertTrue(tracks, !tracks.contains("plate"));
    }
}
