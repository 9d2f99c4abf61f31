/*
 * Holds location state for one context: a GeolocationManager got at construction, the last
 * location with its time and provider, a TTL defaulting to the location constant, and a fixed
 * version string.
 */
package com.quanerex.android.melidata.storage;

import android.content.Context;

import com.quanerex.android.commons.location.GeolocationManager;
import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.melidata.MelidataConstants;

import java.util.Date;

public class GpsManager {
    public String version;
    public Context context;
    public Date locationTime;
    public Long locationTtl = MelidataConstants.LOCATION_TTL;
    public Geolocation location;
    /**
     * Starts as an empty string, not null.
     */
    public String locationProvider = "";
    public GeolocationManager geolocationManager;

    public GpsManager(Context context) {
        this.context = context;
        this.geolocationManager = GeolocationManager.getInstance(context);
        this.version = "17.4.0";
    }
}
