package com.quanerex.android.notifications.commons.services;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J21: a push as FCM hands it to the app's messaging service reaches the tray. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class MeliFirebaseMessagingServiceTest {

    private Servers servers;

    @Before
    public void startServers() {
        servers = new Servers().start().install();
    }

    @After
    public void stopServers() {
        servers.close();
    }

    private static RemoteMessage push(String id, String title) {
        return new RemoteMessage(data(id, title));
    }

    private static Bundle data(String id, String title) {
        Bundle data = new Bundle();
        data.putString("group_id", id);
        data.putString("news_id", id);
        data.putString("title", title);
        data.putString("text", "A message for the driver");
        data.putString("url", "logistics://notification_center");
        return data;
    }

    @Test
    public void eachPushIsShownInTheTray() {
        MeliFirebaseMessagingService service = Robolectric.buildService(MeliFirebaseMessagingService.class).create().get();

        service.onMessageReceived(push("n-1", "Route updated"));
        service.onMessageReceived(push("n-2", "New package"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        NotificationManager tray = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(2, Shadows.shadowOf(tray).getAllNotifications().size());
        Notification first = Shadows.shadowOf(tray).getAllNotifications().get(0);
        assertEquals("Route updated", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aPushWithoutALinkIsDiscarded() {
        MeliFirebaseMessagingService service = Robolectric.buildService(MeliFirebaseMessagingService.class).create().get();
        Bundle data = data("n-3", "No link");
        data.remove("url");

        service.onMessageReceived(new RemoteMessage(data));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        NotificationManager tray = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(0, Shadows.shadowOf(tray).getAllNotifications().size());
    }
}
