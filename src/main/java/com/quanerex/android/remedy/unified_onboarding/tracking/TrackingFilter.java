/*
 * Predicate over a TrackingPayload, where accept returns true when the event is accepted.
 */
package com.quanerex.android.remedy.unified_onboarding.tracking;

public interface TrackingFilter {
    boolean accept(
        final TrackingPayload event);
}
