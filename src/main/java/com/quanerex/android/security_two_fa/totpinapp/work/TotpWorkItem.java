/*
 * Keeps one static work item for a flow, holding its flow id, its source and a TrackSender created
 * together with it. instance stays null until setNewInstance is first called, and each later call
 * replaces it, so readers see only the latest flow. defaultCore is a single CoreConfig built once
 * when the class loads and shared by all callers.
 */
package com.quanerex.android.security_two_fa.totpinapp.work;

import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig;
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender;

public final class TotpWorkItem {
    public static final CoreConfig defaultCore = new CoreConfig(null, 7);
    public static TotpWorkItem instance;
    public final TrackSender enrollmentTrack;
    public final String flowId;
    public final String source;

    public TotpWorkItem(String flowId, String source) {
        this.flowId = flowId;
        this.source = source;
        this.enrollmentTrack = new TrackSender();
    }

    /** Starts the item of a new massive enrollment flow, which the worker's tracks then read. */
    public static void setNewInstance(String flowId, String source) {
        instance = new TotpWorkItem(flowId, source);
    }
}
