/*
 * Crash task holding a tag, a key, a value and a kind. Kind 0 notifies Bugsnag with the value as a
 * TrackableException and one metadata entry mapping tag to key; any other kind adds key=value,
 * with the value a String, to the tag section. Both skip when reporting is disabled, and kind 0
 * requires a tracker.
 */
package com.quanerex.android.commons.crashtracking;

import com.bugsnag.android.Bugsnag;

import java.util.HashMap;
import java.util.Objects;

public final class MetadataTask implements CrashTask {
    public final String tag;
    public final String key;
    public final Object value;
    public final int kind;

    public MetadataTask(String tag, String key, Object value, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                String tag = this.tag;
                String key = this.key;
                TrackableException value = (TrackableException) this.value;
                if (CrashReporter.config.enabled) {
                    Objects.requireNonNull(CrashReporter.tracker);
                    HashMap map = new HashMap();
                    map.put(tag, key);
                    Bugsnag.notify(value, new MetadataErrorCallback(map));
                }
                break;

            default:
                String value1 = (String) this.value;
                if (CrashReporter.config.enabled) {
                    Bugsnag.addMetadata(this.tag, this.key, value1);
                }
                break;
        }
    }
}
