/*
 * Reads serialized Geolocation entries from a private SharedPreferences file named LOCATIONS,
 * keyed by network BSSID. loadLocation is the only lookup. It records the key and the decoded
 * entry in public fields that callers read afterwards, so those fields reflect the most recent
 * call. No method here writes entries.
 */
package com.quanerex.android.commons.location.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.commons.serialization.Serializer;

public class SavedLocationStorage {

  public final SharedPreferences preferences;

  public final SerializationManager parser;

  /**
   * Set by every loadLocation that finds its key, even when the entry is expired or fails to
   * decode; untouched when the key is absent, so it can still hold an earlier key's entry.
   */
  public Geolocation lastGeolocation;

  public String lastKey;

  /**
   * SavedLocationStorage.
   *
   * @param context android context
   */
  public SavedLocationStorage(final Context context) {
    preferences = context.getSharedPreferences("LOCATIONS", Context.MODE_PRIVATE);
    parser = new SerializationManager(Serializer.INSTANCE);
  }

  /**
   * loadLocation.
   *
   * @param wifiName name of the wifi to look up locations
   * @return a flag to know if the location exists
   */
  public final boolean loadLocation(String wifiName) {
    // Recorded before the lookup, so lastKey can name an absent key while lastGeolocation still
    // holds an older result.
    lastKey = wifiName;
    boolean exists = preferences.contains(lastKey);
    if (exists) {
      String serializedLocation = preferences.getString(lastKey, null);
      Geolocation auxLastWifiGeolocation =
          serializedLocation != null ? parser.deserialize(
              serializedLocation,
              Geolocation.class
          ) : null;
      lastGeolocation = auxLastWifiGeolocation;
      // True only for a non-null, unexpired entry; an entry stored seven months ago is still
      // decoded into lastGeolocation but yields false.
      exists = auxLastWifiGeolocation != null && !auxLastWifiGeolocation.isExpired();
    }
    return exists;
  }

  @Override
  public String toString() {
    return "SavedLocationStorage{" +
        "preferences=" + preferences +
        ", parser=" + parser +
        ", lastGeolocation=" + lastGeolocation +
        ", lastKey='" + lastKey + '\'' +
        '}';
  }
}
