package com.google.android.gms.internal.mlkit_vision_barcode;

import android.util.Log;

import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;
import com.tortadex.android.components.ui.ActionTrigger;
import com.tortadex.android.components.ui.EventTrigger;

import java.util.Map;

/**
 * Static helpers of several app modules, merged into one holder class. Each member is one helper
 * under the name its callers use.
 * <ul>
 * <li>logError: the app's error log, a message alone or with its throwable (Android log, tag
 * {@link #TAG}).</li>
 * <li>newTrack: a new melidata track of the given type and path for the tracker.</li>
 * <li>postEvent: a component's event, posted to its action listener.</li>
 * <li>inflate: a list row inflated from its layout with the parent's context.</li>
 * </ul>
 */
public final class AppHelpers {

    public static final String TAG = "App";

    private AppHelpers() {
    }

    /** Inflates layout with the context of parent, into root (attached only when attachToRoot). */
    public static android.view.View inflate(android.view.ViewGroup parent, int layout, android.view.ViewGroup root,
            boolean attachToRoot) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Logs an error message. */
    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** Logs an error message with the throwable that caused it. */
    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** A new track of type and path, to be filled and sent by the caller. */
    public static TrackBuilder newTrack(MelidataCore tracker, TrackType type, String path) {
        return new TrackBuilder(type, path);
    }

    /** Posts the event eventId of the component componentId, with its extras, to the listener. */
    public static void postEvent(String componentId, String eventId, Map<String, Object> extras, ActionTrigger listener) {
        listener.trigger(new EventTrigger(componentId, eventId, extras));
    }
}
