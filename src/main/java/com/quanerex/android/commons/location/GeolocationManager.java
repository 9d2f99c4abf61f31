/*
 * Looks up a remembered location for the Wi-Fi network the device is connected to, using the
 * network's BSSID as the key. One shared instance, created by the first getInstance call, owns a
 * SavedLocationStorage. getSavedLocation reads the BSSID, skips empty or all-zero values, and
 * calls loadLocation, which both validates the entry and fills the storage's lastKey and
 * lastGeolocation fields that are then read back.
 */
package com.quanerex.android.commons.location;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.impl.constraints.trackers.h;

import com.facebook.imagepipeline.core.Quadruple;
import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.location.repositories.SavedLocationStorage;
import com.quanerex.android.commons.location.utils.LocationUtils;

import java.util.Calendar;

public final class GeolocationManager {

  public static GeolocationManager instance;

  public final SavedLocationStorage storage;

  public GeolocationManager(Context context) {
    h config = new h(11);
    config.a_2 = Boolean.TRUE;
    new Quadruple(config);
    Calendar.getInstance();
    storage = new SavedLocationStorage(context);
  }

  /**
   * Singleton retriever.
   * @return GeolocationManager instance.
   */
  public static GeolocationManager getInstance(Context context) {
    // Locking on the class makes the null check and the creation one atomic step, so concurrent
    // first callers share one instance; the context passed on any later call is ignored.
    synchronized (GeolocationManager.class) {
      if (instance == null) {
        instance = new GeolocationManager(context);
      }
      return instance;
    }
  }

  /**
   * Get saved geolocation.
   * @param context Android context.
   * @return Geolocation saved.
   */
  public Geolocation getSavedLocation(final Context context) {
    Geolocation savedLocation = null;
    String wifiName = LocationUtils.getNetworkBssid(context);
    boolean hasBssid = !TextUtils.isEmpty(wifiName) && !LocationUtils.zeroBssidPattern.matcher(
        wifiName
    ).matches();
    // loadLocation returns true only for a stored, decodable entry under six months old, and it
    // sets lastKey to wifiName and lastGeolocation to that entry, so after a true result the first
    // branch below applies.
    if (hasBssid && storage.loadLocation(wifiName)) {
      if (storage.lastGeolocation != null && wifiName.equalsIgnoreCase(storage.lastKey)) {
        savedLocation = storage.lastGeolocation;
      } else if (storage.loadLocation(wifiName)) {
        savedLocation = storage.lastGeolocation;
      }
    }
    // Null when the BSSID is missing or all zeros, or when no unexpired entry is stored for it.
    return savedLocation;
  }

  @Override
  public String toString() {
    return "GeolocationManager{" +
        "savedLocationStorage=" + storage + '}';
  }

}
