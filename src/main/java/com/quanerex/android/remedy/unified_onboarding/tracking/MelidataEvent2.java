/*
 * Mutable tracking event that TrackingPayload copies field by field.
 */
package com.quanerex.android.remedy.unified_onboarding.tracking;

public final class MelidataEvent2 {

    public String path;
    public String platform;
    public Object context;
    public String properties;
    public String eventName;
    public String trackingType;

    /**
     * A null path, platform, eventType or eventKey becomes an empty string. eventType lands in
     * eventName and eventKey in trackingType, while uri is stored as given.
     */
    public MelidataEvent2(com.facebook.common.memory.b event, String eventType, String eventKey, String uri, String path, String platform) {
        this.context = event;
        this.path = path == null ? "" : path;
        this.platform = platform == null ? "" : platform;
        properties = uri;
        eventName = eventType == null ? "" : eventType;
        trackingType = eventKey == null ? "" : eventKey;
    }

    /**
     * Sets only path, properties and a fixed platform string. context, eventName and trackingType
     * stay null, and path is not null-checked.
     */
    public MelidataEvent2(String path, String context) {
        properties = context;
        platform = "melidata";
        this.path = path;
    }
}
