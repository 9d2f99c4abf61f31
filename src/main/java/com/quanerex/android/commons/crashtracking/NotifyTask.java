/*
 * Crash task that, when reporting is enabled, sends the exception to Bugsnag with every map entry
 * added as EXTRA metadata; a null tracker throws NullPointerException first.
 */
package com.quanerex.android.commons.crashtracking;

import com.bugsnag.android.Bugsnag;

import java.util.Map;
import java.util.Objects;

public final class NotifyTask implements CrashTask {
    public final Map metadata;
    public final TrackableException error;

    public NotifyTask(Map metadata, TrackableException error) {
        this.metadata = metadata;
        this.error = error;
    }

    @Override
    public final void execute() {
        Map map = this.metadata;
        TrackableException trackableException = this.error;
        if (CrashReporter.config.enabled) {
            Objects.requireNonNull(CrashReporter.tracker);
            Bugsnag.notify(trackableException, new MetadataErrorCallback(map));
        }
    }
}
