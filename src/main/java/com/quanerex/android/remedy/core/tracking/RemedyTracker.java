/*
 * Sends analytics events for a flow, building each event's path from the lowercased flow name and
 * event type and attaching an optional label and extra data. The context overload adds the
 * session's kyc_flow_id, and trackError adds that id along with the lowercased message as verbose.
 * One shared instance is exposed, and its public flow name, which starts as KYC, applies to every
 * event.
 */
package com.quanerex.android.remedy.core.tracking;

import android.content.Context;

import com.quanerex.android.analytics.GATracker;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.remedy.utils.KycPreferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class RemedyTracker {
    public static final RemedyTracker INSTANCE = new RemedyTracker();
    public String flowName = "KYC";

    /**
     * eventType must not be null, as it is lowercased first.
     */
    public final void track(String eventType, String eventLabel, Map provideAdditionalData) {
        String flowName = this.flowName;
        String lowerEventType = eventType.toLowerCase();
        String label = null;
        String appContext;
        if (flowName == null) {
            appContext = null;
        } else {
            appContext = flowName.toLowerCase();
        }
        if (eventLabel != null) {
            label = eventLabel.toLowerCase();
        }
        // E.g. flow KYC and type ERROR give the path /kyc/error, with kyc also set as the
        // application context.
        TrackBuilder trackBuilder = MelidataCore.newEventTrack("/" + appContext + "/" + lowerEventType);
        trackBuilder.withApplicationContext(appContext);
        // An empty label is dropped, so no label key is sent.
        if (label != null && !label.isEmpty()) {
            trackBuilder.withData("label", label);
        }
        // A null or empty map adds nothing; otherwise all its entries join the event data.
        if (provideAdditionalData != null && !provideAdditionalData.isEmpty()) {
            trackBuilder.withData(provideAdditionalData);
        }
        trackBuilder.send();
        String currentFlowName = this.flowName;
        eventType.toUpperCase();
        currentFlowName.toUpperCase();
        if (eventLabel != null) {
            eventLabel.toUpperCase();
        }
        new HashMap<>();
        Objects.requireNonNull(GATracker.instance);
    }

    /**
     * Tracks the event with the session's kyc_flow_id as its data.
     */
    public final void track(String eventType, String eventLabel, Context context) {
        HashMap hashMap = new HashMap();
        hashMap.put("kyc_flow_id", KycPreferences.getInstance(context).getSessionId());
        track(eventType, eventLabel, hashMap);
    }

    public final void trackError(Context context, String errorMessage) {
        HashMap hashMap = new HashMap();
        // Lowercased with the default locale; a null message throws before anything is sent.
        hashMap.put("verbose", errorMessage.toLowerCase(Locale.getDefault()));
        hashMap.put("kyc_flow_id", KycPreferences.getInstance(context).getSessionId());
        track("ERROR", null, hashMap);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("RemedyTracker{mFlowName='");
        stringBuilder.append(this.flowName);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
