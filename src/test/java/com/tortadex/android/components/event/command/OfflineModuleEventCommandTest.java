package com.tortadex.android.components.event.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The scan flow's offline events reach the offline module, which holds their topic: the
 * scanner's start loads the flow's offline module (its template from the server), and a confirmed
 * load's outputs are stored on the phone, then synced by the module's upload.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class OfflineModuleEventCommandTest {

    @Test
    public void aConfirmedLoadIsStoredOnThePhoneThenSynced() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Application app = RuntimeEnvironment.getApplication();
            // A phone names the app's process after its package: WorkManager runs the app's work in it.
            app.getApplicationInfo().processName = app.getPackageName();
            // Online: the upload waits for a validated connection.
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
            route.backgroundTracking();
            Activity scanner = route.openLink("flex://scan");
            route.click(route.click(scanner, "Done"), "Confirm load");
            JsonObject synced = route.call("api.marketplace.example", "GET", "shipping/flex/offline/SCAN/sync", "");
            for (long end = System.currentTimeMillis() + 15000; synced.size() == 0 && System.currentTimeMillis() < end; ) {
                DriverDay.settle(500);
                synced = route.call("api.marketplace.example", "GET", "shipping/flex/offline/SCAN/sync", "");
            }

            assertTrue(route.servers.requests("api.marketplace.example").contains("GET /shipping/flex/offline/SCAN/template"));
            Map.Entry<String, com.google.gson.JsonElement> load = synced.entrySet().iterator().next();
            assertTrue(load.getKey(), load.getKey().startsWith("load-"));
            assertEquals("0 of 4", load.getValue().getAsJsonObject().get("loaded").getAsString());
            assertTrue(load.getValue().getAsJsonObject().has("timestamp"));
        }
    }
}
