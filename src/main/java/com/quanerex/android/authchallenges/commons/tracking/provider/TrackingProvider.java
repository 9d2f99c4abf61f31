/*
 * Defines a tracking back end that receives events and reports its own name.
 */
package com.quanerex.android.authchallenges.commons.tracking.provider;

import com.quanerex.android.authchallenges.commons.tracking.send.TrackingEvent;

public interface TrackingProvider {
    void track(TrackingEvent event);

    String getProviderName();
}
