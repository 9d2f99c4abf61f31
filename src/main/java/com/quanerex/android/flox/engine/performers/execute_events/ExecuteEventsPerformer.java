/*
 * Fires every event in the event data through Flox.performEvent in list order, without waiting for
 * any to finish, then calls the completion at once; unlike the queued variant, the data and its
 * event list must be non-null or this throws.
 */
package com.quanerex.android.flox.engine.performers.execute_events;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;

public final class ExecuteEventsPerformer implements Performer {
    @Override
    public void perform(Flox flox, FloxEvent event, PerformerCallback completion) {
        ExecuteEventsData data = (ExecuteEventsData) event.getData();
        for (final FloxEvent e : data.getEvents()) {
            flox.performEvent(e);
        }
        if (completion != null) {
            completion.onFinish();
        }
    }
}
