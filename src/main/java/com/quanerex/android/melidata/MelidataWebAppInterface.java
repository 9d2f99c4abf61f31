package com.quanerex.android.melidata;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;

/**
 * Interface class used for mapping the javascript function to be called from the WebView.
 */
public class MelidataWebAppInterface {
    public static Gson gson = new Gson();

    /**
     * Instantiate the interface and set the context
     *
     * @param c the webview context
     */
    public MelidataWebAppInterface(Context c) {
        //empty on propose
    }

    /**
     * "path" and "type" must be present. A missing one throws, and sendTrackFromWebView swallows
     * the error.
     */
    public final TrackBuilder buildTrackBuilder(final Map<String, Object> jsonMap) {
        final String path = jsonMap.get("path").toString();

        final TrackBuilder trackBuilder;
        // The lowercased type is compared with TrackType.VIEW.toString(). Any other value builds
        // an event track.
        if (jsonMap.get("type").toString().toLowerCase().equals(TrackType.VIEW.toString())) {
            trackBuilder = MelidataCore.newViewTrack(path);
        } else {
            trackBuilder = MelidataCore.newEventTrack(path);
        }
        if (jsonMap.get("event_data") != null) {
            final String eventData = jsonMap.get("event_data").toString();
            trackBuilder.withData(gson.fromJson(eventData, Map.class));
        }

        if (jsonMap.get("experiments") != null) {
            final Map experiments = (Map<?, ?>) jsonMap.get("experiments");
            for (final String experimentName : (Set<String>) experiments.keySet()) {
                try {
                    // A bad entry is skipped so the other experiments are still attached.
                    trackBuilder.addExperiment(experimentName, experiments.get(experimentName).toString());
                } catch (Exception e) {
                    //ignored
                }
            }
        }

        if (jsonMap.get("platform") != null) {
            Map platform = (Map<?, ?>) jsonMap.get("platform");

            if (platform.get("fragment") != null) {
                // Only the "fragment" entry of platform is copied; other keys are ignored.
                trackBuilder.withPlatformData("fragment", platform.get("fragment"));
            }
        }

        if (jsonMap.get("stream_name") != null) {
            trackBuilder.forStream(jsonMap.get("stream_name").toString());
        }

        return trackBuilder;
    }

    /**
     * Sends the json representation of a Track. This json needs a String "path" and a String "type", and may
     * include "event_data", "experiments", "platform" and "stream_name".
     *
     * @param json the json representation for a Track.
     */
    @JavascriptInterface //must add this annotation
    public void sendTrackFromWebView(String json) {
        // Any error, including malformed JSON or a missing field, drops the track silently so
        // nothing is thrown back into the page. Without the annotation the method is not reachable
        // from JavaScript on API 17 and above.
        try {
            Map<String, Object> trackTransientData = new Gson().fromJson(json, Map.class);
            TrackBuilder builder = buildTrackBuilder(trackTransientData);
            builder.getTrack();
            builder.send();
        } catch (Throwable t) {
            //ignore
        }
    }
}
