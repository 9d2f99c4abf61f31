/*
 * Immutable snapshot of a MelidataEvent2, copied once at construction.
 */
package com.quanerex.android.remedy.unified_onboarding.tracking;

import java.util.Map;

public final class TrackingPayload {
    public final Map properties;
    public final String extra;
    public final String platform;
    public final String path;
    public final String eventName;
    public final String trackingType;

    public TrackingPayload(final MelidataEvent2 transaction) {
        platform = transaction.platform;
        path = transaction.path;
        eventName = transaction.eventName;
        trackingType = transaction.trackingType;
        // The names cross here: the event's context object becomes properties, cast to Map, and
        // its properties string becomes extra.
        properties = (Map) transaction.context;
        extra = transaction.properties;
    }
}
