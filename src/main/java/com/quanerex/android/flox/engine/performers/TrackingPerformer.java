/*
 * Does no work for the event itself. Its tracking is never read, and the method only signals the
 * callback when one is given.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public final class TrackingPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
