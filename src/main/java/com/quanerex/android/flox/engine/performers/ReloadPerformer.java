/*
 * Passes the bricks listed in the event's ReloadEventData to the flox's reloadBricks, then signals
 * the callback. Event data of any other class throws ClassCastException.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.ReloadEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public final class ReloadPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        flox.reloadBricks(((ReloadEventData) floxEvent.getData()).getBricks());
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
