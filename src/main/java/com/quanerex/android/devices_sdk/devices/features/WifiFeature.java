/*
 * Builds a WifiInformation summary from the Wi-Fi scan results and current connection, gated on
 * holding at least one location permission. Scan results are reduced to one entry per SSID,
 * ordered by signal strength, capped at ten, and each kept SSID is stripped of surrounding quotes
 * and passed through Utils.hashSha256. The connected SSID goes through the same stripping and
 * hashing, or becomes null when it is empty or the system placeholder.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.quanerex.android.devices_sdk.devices.WifiInformation;
import com.quanerex.android.devices_sdk.devices.helpers.Utils;
import com.quanerex.android.devices_sdk.devices.wrappers.PermissionWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Feature to retrieve Wi-Fi information for the device
 */
public class WifiFeature {

    /**
     * At most this many strongest networks appear in the returned list.
     */
    private static final int AVAILABLE_WIFI_LIMIT = 10;
    /**
     * Placeholder SSID that counts as no connection; it is compared case-insensitively after
     * quotes are removed.
     */
    public static final String UNKNOWN_SSID = "<unknown ssid>";

    private final transient Context context;
    private final transient PermissionWrapper permissionWrapper;

    /**
     * Constructor
     * @param context           The application context
     * @param permissionWrapper Wrapper of system permissions
     */
    public WifiFeature(@NonNull final Context context,
                       @NonNull final PermissionWrapper permissionWrapper) {
        this.context = context;
        this.permissionWrapper = permissionWrapper;
    }

    @SuppressLint("MissingPermission")
    public WifiInformation getWifiInformation() {
        // Null is returned only when both fine and coarse location are denied; either one is
        // enough to read scan results.
        if (permissionWrapper.isAccessFineLocationPermissionDenied(context) &&
            permissionWrapper.isAccessCoarseLocationPermissionDenied(context)) {
            return null;
        }

        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // A missing Wi-Fi service or a null scan list gives null, while Wi-Fi being off gives a
        // WifiInformation with an empty list and the enabled flag false.
        if (wifiManager == null || wifiManager.getScanResults() == null) {
            return null;
        }

        if (!wifiManager.isWifiEnabled()){
            return new WifiInformation(null, new ArrayList<>(), false);
        }

        List<ScanResult> results = wifiManager.getScanResults();
        HashMap<String , ScanResult> sortedResults = new HashMap<>();

        // Keeps one entry per SSID, the one with the highest level: two scans of one SSID at -70
        // and -50 leave only the -50 entry. Null or empty SSIDs are dropped.
        for (ScanResult r: results) {
            if (!isEmptyString(r.SSID) && (!sortedResults.containsKey(r.SSID) || r.level > sortedResults.get(r.SSID).level)){
                sortedResults.put(r.SSID, r);
            }
        }

        // HashMap values come out in no set order, so the list has to be sorted before it is cut
        // down to the limit.
        ArrayList<ScanResult> sortedPublicResultsList = new ArrayList<>(sortedResults.values());

        Collections.sort(sortedPublicResultsList, WifiFeature::compareByLevel);
        // Takes the first ten after sorting: 14 networks give the 10 strongest, 3 networks give
        // all 3.
        List<ScanResult> finalSsids = sortedPublicResultsList.subList(0, sortedPublicResultsList.size() <
                AVAILABLE_WIFI_LIMIT ? sortedPublicResultsList.size() : AVAILABLE_WIFI_LIMIT);

        ArrayList<String> ssids = new ArrayList<>();
        for (ScanResult f: finalSsids ) {
            // Quotes are removed before hashing so the hashed form does not depend on whether the
            // system wrapped the SSID in quotes.
            ssids.add(Utils.hashSha256(removeSsidEnclosingQuotes(f.SSID)));
        }

        String connectedSsid = "";

        if (wifiManager.getConnectionInfo() != null){
            connectedSsid = wifiManager.getConnectionInfo().getSSID();
        }


        // The SSID counts as connected only if it is non-empty and, once unquoted, is not the
        // placeholder; for example "\"Home\"" becomes Home before hashing, while "<unknown ssid>"
        // becomes null.
        if (!isEmptyString(connectedSsid) && !UNKNOWN_SSID.equalsIgnoreCase(removeSsidEnclosingQuotes(connectedSsid))){
            connectedSsid = Utils.hashSha256(removeSsidEnclosingQuotes(connectedSsid));
        } else {
            connectedSsid = null;
        }

        return new WifiInformation(connectedSsid, ssids, true);
    }

    private boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Removes at most one leading and one trailing double quote, so "\"Cafe\"" becomes Cafe while
     * a quote inside the name is left as is.
     */
    private String removeSsidEnclosingQuotes(String s) {
        return  s == null ?
                null :
                s.replaceAll("^\"|\"$", "");
    }

    /**
     * Public entry point used as the method reference for sorting; it delegates to the private
     * comparison.
     */
    public static int compareByLevel(ScanResult a, ScanResult b) {
        return compareResultsByLevel(a, b);
    }

    // Orders by signal level, strongest first
    private static int compareResultsByLevel(ScanResult a, ScanResult b) {
        // Comparing b to a gives descending order: levels -40 and -70 sort with -40 first.
        return Integer.valueOf(b.level).compareTo(Integer.valueOf(a.level));
    }
}
