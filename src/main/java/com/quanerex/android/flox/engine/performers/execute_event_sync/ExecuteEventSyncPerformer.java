/*
 * Runs a list of events one at a time rather than all at once. perform appends the events from the
 * event data to pendingEvents, then processNext polls the front event and hands it to
 * Flox.performEvent with a WebViewCommand that holds this performer, the Flox and the completion.
 * The completion is called only when a poll finds the queue empty.
 */
package com.quanerex.android.flox.engine.performers.execute_event_sync;

import com.quanerex.android.dynamic.core.WebViewCommand;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;

import java.util.LinkedList;
import java.util.List;

public final class ExecuteEventSyncPerformer implements Performer {

    /**
     * The queue lives as long as the performer, so a second perform call before the first drains
     * adds its events behind the ones still waiting.
     */
    public final LinkedList<FloxEvent> pendingEvents = new LinkedList<>();

    @Override
    public void perform(Flox flox, FloxEvent event, PerformerCallback completion) {
        ExecuteEventsData data = (ExecuteEventsData) event.getData();
        if (data != null) {
            List events = data.getEvents();
            if (events != null) {
                pendingEvents.addAll(events);
            }
        }
        processNext(flox, completion);
    }

    public final void processNext(Flox flox, PerformerCallback completion) {
        FloxEvent pendingEvent = pendingEvents.poll();
        if (pendingEvent != null) {
            flox.performEvent(pendingEvent, new WebViewCommand(this, flox, completion, 2));
        } else if (completion != null) {
            completion.onFinish();
        }
    }
}
