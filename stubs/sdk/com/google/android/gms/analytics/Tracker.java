// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics-impl, not served).
// Keeps the fields it is given; a sent hit is assembled and dropped, nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private double sampleRate = 100.0d;

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setAppVersion(String version) {
        set("&av", version);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void send(Map<String, String> params) {
        // A monitoring service: the hit is assembled as it would be sent, and then dropped.
        Map<String, String> hit = new HashMap<>(fields);
        hit.put("&sf", String.valueOf(sampleRate));
        hit.putAll(params);
    }
}
