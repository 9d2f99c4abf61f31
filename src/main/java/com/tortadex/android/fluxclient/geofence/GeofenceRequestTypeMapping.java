/*
 * Lookup table from RequestType ordinals to switch case numbers: GET gives 1 and POST gives 2.
 */
package com.tortadex.android.fluxclient.geofence;

import com.tortadex.android.golf.event.geofence.RequestGeofenceEvent;

public abstract class GeofenceRequestTypeMapping {

    public static final int[] $SwitchMap$com$tortadex$android$golf$event$geofence$RequestGeofenceEvent$RequestType;

    static {
        // The array is sized by the enum, so any other constant keeps the default 0.
        int[] mapping = new int[RequestGeofenceEvent.RequestType.values().length];
        mapping[RequestGeofenceEvent.RequestType.GET.ordinal()] = 1;
        mapping[RequestGeofenceEvent.RequestType.POST.ordinal()] = 2;
        $SwitchMap$com$tortadex$android$golf$event$geofence$RequestGeofenceEvent$RequestType = mapping;
    }
}
