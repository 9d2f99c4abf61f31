package com.tortadex.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.google.android.gms.location.Geofence;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * J22: a geofence entry as Play services broadcasts it to MeliDriverGeofenceBroadcastReceiver,
 * whose work GeoFenceIntentService runs: the stored fence's near notification opens its step.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class GeoFenceIntentServiceTest {

    private static final String FENCES = "{\"fence-1\":{\"id\":\"41000001\",\"latitude\":-34.6,\"longitude\":-58.39,"
            + "\"radius_in_meters\":150,\"expiration_in_hours\":4,\"near_notification\":{\"title\":\"Almost there\","
            + "\"description\":\"Delivery 41000001 is close\",\"current_step\":\"detail_41000001\"}},"
            + "\"fence-2\":{\"id\":\"41000002\",\"latitude\":-34.61,\"longitude\":-58.38,\"radius_in_meters\":150,"
            + "\"expiration_in_hours\":4}}";

    private Servers servers;

    @Before
    public void startServers() {
        servers = new Servers().start().install();
    }

    @After
    public void stopServers() {
        servers.close();
    }

    /** The intent Play services sends on a geofence transition. */
    private static Intent transition(int type, String... ids) {
        ArrayList<byte[]> fences = new ArrayList<>();
        for (String id : ids) {
            Geofence fence = new Geofence.Builder().setRequestId(id).setCircularRegion(-34.6, -58.39, 150f)
                    .setExpirationDuration(60000).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
            Parcel parcel = Parcel.obtain();
            ((Parcelable) fence).writeToParcel(parcel, 0);
            fences.add(parcel.marshall());
            parcel.recycle();
        }
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", type)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
    }

    private static void receive(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        new MeliDriverGeofenceBroadcastReceiver().onReceive(app, intent);
        // The receiver hands the work to the job scheduler, whose job runs the service's work.
        Robolectric.buildService(GeoFenceIntentService.class).create().get().onHandleWork(intent);
    }

    @Test
    public void enteringAFenceShowsItsNearNotification() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("driverCurrentGeoFences", FENCES).commit();

        receive(transition(Geofence.GEOFENCE_TRANSITION_ENTER, "fence-1", "fence-2"));

        NotificationManager tray = app.getSystemService(NotificationManager.class);
        assertEquals(1, Shadows.shadowOf(tray).getAllNotifications().size());
        Notification near = Shadows.shadowOf(tray).getAllNotifications().get(0);
        assertEquals("Almost there", near.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = Shadows.shadowOf(near.contentIntent).getSavedIntent();
        assertEquals("detail_41000001", open.getData().getQueryParameter("current_step"));
    }

    @Test
    public void aMockedEntryShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("driverCurrentGeoFences", FENCES).commit();

        receive(transition(Geofence.GEOFENCE_TRANSITION_ENTER, "fence-1").putExtra("mocked_location", true));

        assertTrue(Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
