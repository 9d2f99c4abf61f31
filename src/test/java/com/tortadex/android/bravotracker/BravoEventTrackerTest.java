package com.tortadex.android.bravotracker;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tortadex.android.bravotracker.melidata.Melidata;
import com.tortadex.android.bravotracker.melidata.MelidataEvent;
import com.tortadex.android.bravotracker.melidata.MelidataEventData;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Tracking as the app's code sends it: real-time tracking's melidata event reaches the
 * tracking server with its data, the phone's position and the screen's extras (null extras left
 * out); a flow screen sends the page view the server gave its step, with the phone's position.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class BravoEventTrackerTest {

    @Test
    public void anEventReachesTheTrackingServerWithItsData() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Application app = ReadyPhone.prepare();
            // The event real-time tracking sends when it starts (RealTimeTracking.startLocationService).
            MelidataEvent event = new MelidataEvent("rtt/change-state", List.of(new MelidataEventData("state", "START")));
            java.util.Map<String, Object> extras = new java.util.HashMap<>();
            extras.put("vehicle", "van");
            extras.put("plate", null);

            BravoEventTracker.INSTANCE.track(new TracksDefinition(null, new Melidata(null, event), null), app, extras);

            String tracks = ReadyPhone.tracks(servers.url("api.tracking.example"), "rtt/change-state", Duration.ofSeconds(15));
            assertTrue(tracks, tracks.contains("\"type\":\"event\""));
            assertTrue(tracks, tracks.contains("\"state\":\"START\""));
            assertTrue(tracks, tracks.contains("\"vehicle\":\"van\""));
            assertTrue(tracks, !tracks.contains("plate"));
        }
    }

    @Test
    public void aFlowScreenSendsItsStepsPageView() throws Exception {
        try (OnRoute route = new OnRoute()) {
            ReadyPhone.prepare();
            route.startRoute("HX7Q2");
            route.open("detail_41000001");

            String tracks = ReadyPhone.tracks(route.servers.url("api.tracking.example"), "/driver/detail", Duration.ofSeconds(15));
            assertTrue(tracks, tracks.contains("\"type\":\"view\""));
            assertTrue(tracks, tracks.contains("\"shipment_id\":\"41000001\""));
            assertTrue(tracks, tracks.contains("\"latitude\":\"-34.601\""));
        }
    }
}
