/*
 * Receives tracking payloads, such as the tap event built by ActionWidget.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;

public interface ActionTrackListener {

    void trackEvent(TrackingPayload payload);

}
