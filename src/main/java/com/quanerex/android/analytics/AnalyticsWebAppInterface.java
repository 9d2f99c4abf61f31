/*
 * Bridge exposed to WebView JavaScript that parses a track payload string into a TrackDTO and
 * forwards it to GATracker. The one-argument method expects custom dimensions keyed by index. The
 * two-argument method expects them keyed by name and maps them through the given mapping key.
 * Payload type "pageview" sends a screen view using the path, "event" sends an event, and any
 * other type sends nothing.
 */
package com.quanerex.android.analytics;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.quanerex.android.commons.serialization.SerializationManager;

public class AnalyticsWebAppInterface {
    public final Context context;
    /**
     * Holds the last payload parsed by either method; it is replaced on every call, even when the
     * type matches neither branch.
     */
    public TrackDTO lastTrack;

    public AnalyticsWebAppInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void sendTrackFromWebView(String trackDataAsString) {
        // Deserialized as TrackIntegerDTO so that dimension keys are indices and go to GATracker
        // unchanged.
        this.lastTrack = (TrackDTO) SerializationManager.getInstance().deserialize(trackDataAsString, TrackIntegerDTO.class);
        if ("pageview".equals(this.lastTrack.getType())) {
            GATracker.sendScreenView(this.lastTrack.getTrackerKey(), this.lastTrack.getPath(), this.lastTrack.getCustomDimensions(), this.lastTrack.getUserID(), this.context);
        } else if ("event".equals(this.lastTrack.getType())) {
            GATracker.sendEvent(this.lastTrack.getTrackerKey(), this.lastTrack.geAction(), this.lastTrack.getCategory(), this.lastTrack.getLabel(), this.lastTrack.getValue(), this.lastTrack.getNonInteraction(), this.lastTrack.getCustomDimensions(), this.lastTrack.getUserID(), this.context);
        }
    }

    @JavascriptInterface
    public void sendTrackFromWebView(String trackDataAsString, String dimensionsMappingKey) {
        // TrackStringDTO keeps dimension keys as names, which need dimensionsMappingKey to become
        // indices.
        this.lastTrack = (TrackDTO) SerializationManager.getInstance().deserialize(trackDataAsString, TrackStringDTO.class);
        if ("pageview".equals(this.lastTrack.getType())) {
            GATracker.sendScreenViewWithMappedDimensions(this.lastTrack.getTrackerKey(), this.lastTrack.getPath(), this.lastTrack.getCustomDimensions(), this.lastTrack.getUserID(), this.context, dimensionsMappingKey);
        } else if ("event".equals(this.lastTrack.getType())) {
            // Events map the names here, while screen views leave the mapping to
            // sendScreenViewWithMappedDimensions; both paths use the same mapper.
            GATracker.sendEvent(this.lastTrack.getTrackerKey(), this.lastTrack.geAction(), this.lastTrack.getCategory(), this.lastTrack.getLabel(), this.lastTrack.getValue(), this.lastTrack.getNonInteraction(), CustomDimensionMapper.INSTANCE.toCustomDimensions(this.lastTrack.getCustomDimensions(), dimensionsMappingKey), this.lastTrack.getUserID(), this.context);
        }
    }
}
