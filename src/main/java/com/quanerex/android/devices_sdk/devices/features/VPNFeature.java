/*
 * Tells whether any network the ConnectivityManager knows of is a VPN, by checking the
 * capabilities of each network in turn. It returns null when the network-state permission is
 * denied or an exception occurs, and false when no network qualifies.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Feature to retrieve information about the VPN status of the device
 */
public class VPNFeature {

    private final transient Context context;

    /**
     * Constructor
     * @param context The application context
     */
    public  VPNFeature(@NonNull final Context context) {
        this.context = context;
    }

    public Boolean isConnectedVPN() {
        try {
            // Without ACCESS_NETWORK_STATE the answer is unknown, so null rather than false is
            // returned.
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) == PackageManager.PERMISSION_DENIED)
                return null;
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cManager != null) {
                // The loop stops at the first VPN network; networks whose capabilities come back
                // null are skipped.
                for (Network network : cManager.getAllNetworks()) {
                    NetworkCapabilities caps = cManager.getNetworkCapabilities(network);
                    if (caps != null) {
                        // a VPN network uses the VPN transport and lacks the NOT_VPN capability
                        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                & !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN))
                            return true;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception makes the result unknown, the same as a missing permission.
            return null;
        }
        // Reached when the loop found no VPN network, including when getAllNetworks returns an
        // empty array.
        return false;
    }

}
