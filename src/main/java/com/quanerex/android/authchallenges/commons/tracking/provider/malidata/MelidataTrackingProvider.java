/*
 * Sends tracking events through MelidataCore. Page events become view tracks and flow events
 * become event tracks. Each track is named after its event and carries every property as a data
 * field. Any other event type is ignored without error.
 */
package com.quanerex.android.authchallenges.commons.tracking.provider.malidata;

import com.quanerex.android.authchallenges.commons.tracking.provider.TrackingProvider;
import com.quanerex.android.authchallenges.commons.tracking.send.TrackingEvent;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class MelidataTrackingProvider implements TrackingProvider {
    @Override
    public void track(TrackingEvent event) {
        // Page events are checked first, so an event implementing both interfaces is sent once, as
        // a view track.
        if (event instanceof MelidataPageEvent) {
            MelidataPageEvent pageEvent = (MelidataPageEvent) event;
            TrackBuilder builder = MelidataCore.newViewTrack(pageEvent.getEventName());
            Map properties = pageEvent.getProperties();
            ArrayList results = new ArrayList<>(properties.size());
            // Keys are cast to String, so a non-String key throws ClassCastException before
            // anything is sent. A null properties map throws NullPointerException at size().
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                results.add(builder.withData((String) entry.getKey(), entry.getValue()));
            }
            // send runs once, after all properties are added. An empty map sends the track with no
            // data.
            builder.send();
        } else if (event instanceof MelidataFlowEvent) {
            MelidataFlowEvent flowEvent = (MelidataFlowEvent) event;
            TrackBuilder builder = MelidataCore.newEventTrack(flowEvent.getEventName());
            Map properties = flowEvent.getProperties();
            ArrayList results = new ArrayList<>(properties.size());
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                results.add(builder.withData((String) entry.getKey(), entry.getValue()));
            }
            builder.send();
        }

    }

    @Override
    public String getProviderName() {
        // Returns the fully qualified class name, so the reported name changes if the class is
        // moved or renamed.
        return MelidataTrackingProvider.class.getName();
    }
}
