/*
 * Ends a flox. It removes the flox from the manager's floxes registry by id, asks InitTagActivity
 * to return and finish from the flox's current context, and then signals the callback.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxManager;
import com.quanerex.android.flox.engine.InitTagActivity;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public final class ExitPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        FloxManager instance = FloxManager.getInstance();
        String id = flox.getId();
        instance.floxes.remove(id);
        InitTagActivity.returnAndFinish(flox.getCurrentContext());
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
