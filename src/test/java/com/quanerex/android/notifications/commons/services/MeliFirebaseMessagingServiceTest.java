/*
 * Checks how a push reaches the driver's notification tray. The first test starts a route and
 * opens the delivery list. It then polls the local mobile.example server until the app has
 * registered a device, and checks that the device's token is the FirebaseInstanceId token. Next it
 * posts a push for that device, reads back the pushes queued for the token, and hands each one to
 * PlayServicesStandIn.deliver. The second test builds the messaging service directly, feeds it a
 * message with no "url", and expects an empty tray.
 */
package com.quanerex.android.notifications.commons.services;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.start.StartedServices;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The delivery list registers the phone for pushes with the token its push service issued; a
 * push sent to that device reaches the app's messaging service as the phone delivers it, and the
 * tray.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class, PlayServicesStandIn.InstanceId.class,
        StartedServices.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location", "com.google.firebase.iid"})
public class MeliFirebaseMessagingServiceTest {

    // Puts the same id in both "group_id" and "news_id" and fixes the body text and link; the
    // linkless test removes "url" from the returned Bundle afterwards.
    private static Bundle data(String id, String title) {
        Bundle data = new Bundle();
        data.putString("group_id", id);
        data.putString("news_id", id);
        data.putString("title", title);
        data.putString("text", "A message for the driver");
        data.putString("url", "logistics://notification_center");
        return data;
    }

    // Sends a GET to the mobile.example server's url followed by the path, authorised with the
    // route's bearer token. The response status is not checked, and getAsJsonArray throws if the
    // body is not a JSON array.
    private static JsonArray get(OnRoute route, String path) throws Exception {
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(route.servers.url("mobile.example") + path))
                .header("Authorization", "Bearer " + route.token).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonArray();
    }

    @Test
    public void aPushSentToTheRegisteredDeviceIsShownInTheTray() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            route.open("delivery_list");
            JsonArray devices = get(route, "devices");
            // Registration happens asynchronously after the list opens, so this polls every 500 ms
            // for up to 20 s; if the list is still empty at the deadline, devices.get(0) below
            // throws IndexOutOfBoundsException.
            for (long end = System.currentTimeMillis() + 20000; devices.size() == 0 && System.currentTimeMillis() < end; devices = get(route, "devices")) {
                DriverDay.settle(500);
            }
            JsonObject device = devices.get(0).getAsJsonObject();
            assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("device_token").getAsString());

            // The posted data carries the same fields that data("n-1", "Route updated") would
            // build.
            route.call("mobile.example", "POST", "devices/" + device.get("id").getAsString() + "/pushes",
                    "{\"data\":{\"group_id\":\"n-1\",\"news_id\":\"n-1\",\"title\":\"Route updated\",\"text\":\"A message for the driver\","
                    + "\"url\":\"logistics://notification_center\"}}");
            // Each queued push's "data" object is flattened into a string map, and getAsString
            // throws if a value is a nested object or array. The map is delivered together with
            // the push's message_id.
            for (JsonElement push : get(route, "pushes?to=" + device.get("device_token").getAsString())) {
                Map<String, String> data = new HashMap<>();
                push.getAsJsonObject().getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
                PlayServicesStandIn.deliver(RuntimeEnvironment.getApplication(), push.getAsJsonObject().get("message_id").getAsString(), data);
            }
            // Gives the service two seconds to build and post its notification before the tray is
            // read.
            DriverDay.settle(2000);

            NotificationManager tray = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // Exactly one notification is expected, so a push the server queued twice and
            // delivered twice would fail here.
            assertEquals(1, Shadows.shadowOf(tray).getAllNotifications().size());
            Notification shown = Shadows.shadowOf(tray).getAllNotifications().get(0);
            assertEquals("Route updated", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
    }

    @Test
    public void aPushWithoutALinkIsDiscarded() {
        try (Servers servers = new Servers().start().install()) {
            MeliFirebaseMessagingService service = Robolectric.buildService(MeliFirebaseMessagingService.class).create().get();
            Bundle data = data("n-3", "No link");
            data.remove("url");

            service.onMessageReceived(new RemoteMessage(data));
            // Runs work the service posted to the main looper, so the empty-tray check sees its
            // final state.
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            NotificationManager tray = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            assertEquals(0, Shadows.shadowOf(tray).getAllNotifications().size());
        }
    }
}
