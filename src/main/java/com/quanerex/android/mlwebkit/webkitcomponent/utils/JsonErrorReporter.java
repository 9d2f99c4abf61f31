/*
 * Reports serialization-related errors to the crash reporter, attaching a metadata map that also
 * records the page URL.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.utils;

import com.google.gson.Gson;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

import java.util.Map;

public final class JsonErrorReporter {

    public final Gson gson;

    public JsonErrorReporter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Writes current_url into the caller's details map before reporting, so the map must be
     * non-null and mutable and keeps that entry afterwards; a null url is recorded as Unknown url.
     */
    @SuppressWarnings("unchecked")
    public final void reportError(
        String exceptionMessage,
        Map details,
        Throwable throwable,
        String url) {
        details.put("current_url", url == null ? "Unknown url" : url);

        if (exceptionMessage != null) {
            final TrackableException trackableException =
                    new TrackableException(exceptionMessage,throwable);
            CrashReporter.reportWithMetadata(details, trackableException);
        } else {
            final TrackableException exception =
                    new TrackableException("Error: Could not serialize or deserialize the object.", throwable);
            CrashReporter.reportWithMetadata(details, exception);
        }
    }
}
