/*
 * Describes a tracking event that MelidataTrackingProvider sends as a view track, with name and
 * properties.
 */
package com.quanerex.android.authchallenges.commons.tracking.provider.malidata;

import com.quanerex.android.authchallenges.commons.tracking.send.TrackingEvent;

import java.util.Map;

public interface MelidataPageEvent extends TrackingEvent {
    String getEventName();

    Map getProperties();
}
