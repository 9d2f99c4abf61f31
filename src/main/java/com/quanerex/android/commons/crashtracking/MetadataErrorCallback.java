/*
 * Bugsnag error callback that copies a map into the EXTRA section of the event, lowercasing keys
 * and stringifying values, so {"Screen": 5} becomes screen="5" and a null value is sent as "null";
 * returning true keeps the event.
 */
package com.quanerex.android.commons.crashtracking;

import com.bugsnag.android.Event;
import com.bugsnag.android.OnErrorCallback;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Add metadata to the error
 */
public final class MetadataErrorCallback implements OnErrorCallback {

    public final String section;
    public final Map metadata;

    public MetadataErrorCallback(Map metadata) {
        section = "EXTRA";
        this.metadata = metadata;
    }

    @Override
    public final boolean onError(Event event) {
        for (Map.Entry entry : (Set<Map.Entry>) metadata.entrySet()) {
            event.addMetadata(section, entry.getKey().toString().toLowerCase(Locale.getDefault()),
                    String.valueOf(entry.getValue()));
        }
        return true;
    }
}
