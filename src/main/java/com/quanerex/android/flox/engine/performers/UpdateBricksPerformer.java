/*
 * Applies the bricks from the event's UpdateBricksEventData through updateBricks, the same call
 * ExecuteWebviewMethodPerformer makes for one rebuilt brick, then signals the callback.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.UpdateBricksEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public final class UpdateBricksPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        flox.updateBricks(((UpdateBricksEventData) floxEvent.getData()).getBricks());
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
