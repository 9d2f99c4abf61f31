/*
 * Serializable payload for one analytics hit sent from web content, with getters read by
 * AnalyticsWebAppInterface. The type parameter is the key type of customDimensions: Integer for
 * index keys, String for names that are mapped later.
 */
package com.quanerex.android.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrackDTO<T> implements Serializable {
    private String action;
    private String category;

    @SerializedName("customDimensions")
    private final Map<T, String> customDimensions = new HashMap();

    private String label;

    /**
     * A null value leaves the event builder's non-interaction default in place.
     */
    private Boolean nonInteraction;

    private String path;

    private String title;

    @SerializedName("trackerKey")
    private String trackerKey;

    /**
     * Expected to be "pageview" or "event"; any other value makes AnalyticsWebAppInterface send
     * nothing.
     */
    private String type;

    @SerializedName("userID")
    private String userID;

    /**
     * Optional; a null value leaves the event value unset in sendEvent.
     */
    private Integer value;

    public String geAction() {
        return this.action;
    }

    public String getCategory() {
        return this.category;
    }

    public Map<T, String> getCustomDimensions() {
        return this.customDimensions;
    }

    public String getLabel() {
        return this.label;
    }

    public Boolean getNonInteraction() {
        return this.nonInteraction;
    }

    public String getPath() {
        return this.path;
    }

    public String getTrackerKey() {
        return this.trackerKey;
    }

    public String getType() {
        return this.type;
    }

    public String getUserID() {
        return this.userID;
    }

    public Integer getValue() {
        return this.value;
    }
}
