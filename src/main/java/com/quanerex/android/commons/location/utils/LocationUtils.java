package com.quanerex.android.commons.location.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

public final class LocationUtils {

  /**
   * Matches an all-zero BSSID such as 00:00:00:00:00:00 or 00-00-00-00-00-00.
   */
  public static final Pattern zeroBssidPattern = Pattern.compile(
      "0{2}([:-])(?:0{2}\\1){4}0{2}"
  );

  /**
   * Gets the BSSID of the current network.
   *
   * @param context Android context
   * @return Bssid of current network.
   */
  public static String getNetworkBssid(final Context context) {
    // Going through the application context avoids holding an Activity context in the system
    // service.
    WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE))
        .getConnectionInfo();
    // May be null when no connection info is available.
    return wifiInfo == null ? null : wifiInfo.getBSSID();
  }

  /**
   * Check if there are any location provider enabled.
   *
   * @param context Android context
   * @return available provider
   */
  public static boolean isAnyProviderEnabled(final Context context) {
    LocationManager lm = (LocationManager) context.getApplicationContext()
        .getSystemService(Context.LOCATION_SERVICE);
    boolean providerAvailable = false;

    // An empty provider list gives false.
    for (String provider : lm.getAllProviders()) {
      // Once one provider is found enabled, the short circuit skips isProviderEnabled for the
      // remaining providers.
      if (providerAvailable || lm.isProviderEnabled(provider)) {
        providerAvailable = true;
      }
    }
    return providerAvailable;
  }

  /**
   * Check if the wifi is currently connected.
   *
   * @param context Android context
   * @return Whether wifi is enabled.
   */
  public static boolean isWifiEnabled(final Context context) {
    // Null when the device has no Wi-Fi network type.
    NetworkInfo info = ((ConnectivityManager) context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    )).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // Requires a live connection, not just Wi-Fi being switched on.
    return info != null && info.isAvailable() && info.isConnected();
  }

  /**
   * Check if there are any available location permissions.
   *
   * @param context Android context
   * @return available permission
   */
  public static boolean hasLocationPermission(Context context) {
    int fineLocationPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    );
    int coarseLocationPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    );

    // Either permission is enough; coarse alone gives true.
    return fineLocationPermission == PackageManager.PERMISSION_GRANTED ||
        coarseLocationPermission == PackageManager.PERMISSION_GRANTED;
  }
}
