package com.quanerex.android.biometrics.sdk.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Defines the data collected from the device's location.
 */
public class LocationData implements Serializable {
    
    /**
     * Constant SerialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * A primitive, so it defaults to false until set.
     */
    @SerializedName("has_enabled_permission")
    private boolean permissionEnabled;
    
    @SerializedName("provider")
    private String provider;
    
    /**
     * Boxed types keep unset values null, unlike zero, which is a valid coordinate.
     */
    @SerializedName("accuracy")
    private Float accuracy;
    
    @SerializedName("latitude")
    private Double latitude;
    
    @SerializedName("longitude")
    private Double longitude;
    
    /**
     * Defines if any information has been collected.
     * 
     * @return True if a non-empty provider has been set.
     */
    public boolean hasLocation() {
        // An empty provider counts as no location.
        return (null != provider) && !"".equals(provider);
    }
    
    /**
     * Sets the accuracy of the location.
     * 
     * @param accuracy The accuracy.
     */
    public void setAccuracy(final float accuracy) {
        this.accuracy = accuracy;
    }
    
    /**
     * Sets if the location service was permitted to get the data.
     * 
     * @param permissionEnabled True if access to location was permitted.
     */
    public void setHasPermissionEnabled(final boolean permissionEnabled) {
        this.permissionEnabled = permissionEnabled;
    }
    
    /**
     * Sets the latitude of the location.
     * 
     * @param latitude The latitude.
     */
    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }
    
    /**
     * Sets the longitude of the location.
     * 
     * @param longitude The longitude.
     */
    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }
    
    /**
     * Sets the provider of the location.
     * 
     * @param provider The provider. Example: GPS, Network, etc
     */
    public void setProvider(final String provider) {
        this.provider = provider;
    }
    
}
