/*
 * Builds the broadcast PendingIntent aimed at MeliDriverGeofenceBroadcastReceiver and uses it to
 * remove geofences through the Play services geofencing client. The context is held weakly and is
 * read again on each use.
 */
package com.tortadex.driver.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.tortadex.driver.service.MeliDriverGeofenceBroadcastReceiver;

import java.lang.ref.WeakReference;

public class GeofenceManager {
    /**
     * A weak reference, so this manager does not keep the context alive.
     */
    public final WeakReference<Context> contextRef;

    public GeofenceManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final void removeGeofences2() {
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(contextRef.get());
        // Extras take no part in PendingIntent matching, so a null flag still targets the same
        // receiver and request code 0 as any other call here. FLAG_UPDATE_CURRENT also resets the
        // stored mocked_location extra.
        PendingIntent intent = createGeofenceIntent(null);
        geofencingClient.removeGeofences(intent);
    }

    public final PendingIntent createGeofenceIntent(Boolean withMockedLocation) {
        Intent intent = new Intent(contextRef.get(), MeliDriverGeofenceBroadcastReceiver.class);
        intent.putExtra("mocked_location", withMockedLocation);
        // From Android 12 (API 31) a mutability flag is required, and FLAG_MUTABLE lets the system
        // fill in the geofencing event data when it delivers the broadcast.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = flag | PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(contextRef.get(), 0, intent, flag);
    }
}
