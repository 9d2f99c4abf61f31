package com.quanerex.android.flox.appmonitoring.model;

import java.util.List;

/**
 * Model of the information that is logged for app monitoring.
 */
public abstract class AppMonitoringModel {

    /**
     * Stored as given, with no copy and no null check.
     */
    public final List entries;

    public AppMonitoringModel(final List entries) {
        this.entries = entries;
    }

    public abstract String getEventType();

    /**
     * List of items to track.
     */
    public abstract List getEntries();
}
