/*
 * Feeds geofence transition intents to the app's receivers and checks the notifications that
 * result. In the first test, the delivery list registers the route's fences while the phone is at
 * a simulated fix, and opening the near notification must lead to the detail screen. The second
 * stores fences in the default shared preferences and sends an entry marked as mocked, which must
 * show nothing. The third saves a fence through the flux geofence data source, broadcasts an entry
 * to GeofenceBroadcastReceiver and expects the notification's title. Play services, locations and
 * jobs are shadowed through the config.
 */
package com.tortadex.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.google.android.gms.location.Geofence;
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage;
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSourceImpl;
import com.tortadex.android.fluxclient.geofence.GeofenceBroadcastReceiver;
import com.tortadex.android.golf.event.geofence.GeofenceData;
import com.tortadex.android.golf.event.geofence.GeofenceNotification;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.start.StartedServices;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.detail.view.DetailActivity;
import com.tortadex.servers.Servers;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A geofence entry as Play services broadcasts it to MeliDriverGeofenceBroadcastReceiver,
 * whose work GeoFenceIntentService runs: the route's fence that holds the phone, added by the
 * delivery list, shows its near notification, which opens its step.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class, StartedServices.Jobs.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class GeoFenceIntentServiceTest {

    // Fences in the JSON form the second test stores under driverCurrentGeoFences, keyed by
    // request id, each with a centre, a 150 m radius and an expiry in hours. Only fence-1 has a
    // near notification, which names detail_41000001 as the step to open.
    private static final String FENCES = "{\"fence-1\":{\"id\":\"41000001\",\"latitude\":-34.6,\"longitude\":-58.39,"
            + "\"radius_in_meters\":150,\"expiration_in_hours\":4,\"near_notification\":{\"title\":\"Almost there\","
            + "\"description\":\"Delivery 41000001 is close\",\"current_step\":\"detail_41000001\"}},"
            + "\"fence-2\":{\"id\":\"41000002\",\"latitude\":-34.61,\"longitude\":-58.38,\"radius_in_meters\":150,"
            + "\"expiration_in_hours\":4}}";

    /** The intent Play services sends on a geofence transition. */
    private static Intent transition(int type, String... ids) {
        // Each fence is flattened to parcel bytes, the form the geofence list extra carries.
        ArrayList<byte[]> fences = new ArrayList<>();
        for (String id : ids) {
            // Every fence here shares one region, a one-minute expiry (60000 ms) and the ENTER
            // type; only the request id differs.
            Geofence fence = new Geofence.Builder().setRequestId(id).setCircularRegion(-34.6, -58.39, 150f)
                    .setExpirationDuration(60000).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
            Parcel parcel = Parcel.obtain();
            ((Parcelable) fence).writeToParcel(parcel, 0);
            fences.add(parcel.marshall());
            // The parcel goes back to the pool only after marshall has returned its bytes as a
            // separate array.
            parcel.recycle();
        }
        // The two extra keys carry the transition type and the list of fences.
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", type)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
    }

    private static void receive(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Calling onReceive directly runs the receiver on the test thread instead of through a
        // broadcast.
        new MeliDriverGeofenceBroadcastReceiver().onReceive(app, intent);
        // The receiver hands the work to the phone's job scheduler, which runs it in GeoFenceIntentService.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void enteringARouteFenceShowsItsNearNotificationWhichOpensTheDelivery() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Application app = RuntimeEnvironment.getApplication();
            // Geofences are registered with background location (real-time tracking starts with it).
            route.backgroundTracking();
            // The phone at the first delivery's address (Av. Corrientes 1234), inside its fence.
            Location at = new Location(LocationManager.GPS_PROVIDER);
            at.setLatitude(-34.6037);
            at.setLongitude(-58.3816);
            at.setAccuracy(8f);
            at.setTime(System.currentTimeMillis());
            // The fix is set before the route starts, so the location is already there when the
            // delivery list registers the fences.
            Shadows.shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(at);
            route.startRoute("HX7Q2");
            route.open("delivery_list");

            Notification near = null;
            for (Notification shown : Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                // The loop keeps the last notification whose title matches, and leaves near null
                // if none does.
                near = "You are near Ana Gomez".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE))) ? shown : near;
            }
            assertNotNull(near);
            assertEquals("Av. Corrientes 1234", near.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Sending the content intent fires the notification's tap action, and follow then
            // picks up the activity it started.
            near.contentIntent.send();
            Activity detail = route.follow();
            assertEquals(DetailActivity.class, detail.getClass());
            OnRoute.assertShown(detail, "Ana Gomez");
        }
    }

    @Test
    public void aMockedEntryShowsNothing() {
        try (Servers servers = new Servers().start().install()) {
            Application app = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the fences are stored before the receiver reads
            // them.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("driverCurrentGeoFences", FENCES).commit();

            // The mocked_location extra marks the entry as coming from a mock location, which must
            // suppress fence-1's near notification.
            receive(transition(Geofence.GEOFENCE_TRANSITION_ENTER, "fence-1").putExtra("mocked_location", true));

            // An empty list means no notification of any kind was posted.
            assertTrue(Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        }
    }

    @Test
    public void aFluxFenceWhoseNotificationColourIsUnreadableStillShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fence is saved in the flexSESSION preferences through the flux data source, with the
        // colour string the test name calls unreadable.
        new GeofenceDataSourceImpl(new SharedPreferencesStorage(app.getSharedPreferences("flexSESSION", 0))).saveGeofences(
                Collections.singletonList(new GeofenceData("fence-1", -34.6, -58.39, 150f, 60L, GeofenceData.Trigger.ENTER, null,
                        new GeofenceNotification("Almost there", "Your stop is close", "flex://flow", true, "#34", null, null), null)));

        // Unlike the receive helper, this goes through sendBroadcast with an explicit class and
        // the "flex" action, so the receiver is delivered as a broadcast.
        app.sendBroadcast(transition(Geofence.GEOFENCE_TRANSITION_ENTER, "fence-1").setClass(app, GeofenceBroadcastReceiver.class).setAction("flex"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Polls up to 100 times with 50 ms sleeps, about five seconds, because the notification
        // may be posted after the broadcast call returns.
        for (int i = 0; i < 100 && Shadows.shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        // get(0) throws if the polling ended with no notification.
        assertEquals("Almost there", Shadows.shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
