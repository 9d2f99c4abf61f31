/*
 * Holds a serializable record of Wi-Fi state: the connected network's ID, the IDs of available
 * networks and whether Wi-Fi is enabled.
 */
package com.quanerex.android.devices_sdk.devices;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

@Model
public class WifiInformation implements Serializable {

    private static final long serialVersionUID = -285903146512717252L;

    private final List<String> availableWifiIds;

    private final String connectedWifiId;

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    private final Boolean wifiEnabled;

    /**
     * Keeps the given list reference without copying it, so later changes to the caller's list
     * show through the getter.
     */
    public WifiInformation(final String connectedWifiId, final List<String> availableWifiIds,
        final Boolean wifiEnabled) {
        this.connectedWifiId = connectedWifiId;
        this.availableWifiIds = availableWifiIds;
        this.wifiEnabled = wifiEnabled;
    }

    public List<String> getAvailableWifiIds() {
        return availableWifiIds;
    }

    public String getConnectedWifiId() {
        return connectedWifiId;
    }

    public Boolean getWifiEnabled() {
        return wifiEnabled;
    }
}
