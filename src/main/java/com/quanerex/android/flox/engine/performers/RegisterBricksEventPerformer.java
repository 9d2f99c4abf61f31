/*
 * Registers the bricks from a register-bricks event in the flox's datasource, then launches a
 * coroutine on this performer's scope with the performer, the flox and the same list. When the
 * event yields no list, the method returns at once: nothing is registered, nothing is launched and
 * the callback is skipped.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.appmonitoring.track.bricks.BricksTracker;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.RegisterBricksEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.utils.FloxCoroutineScope;

import java.util.List;

import kotlinx.coroutines.p0;
import kotlinx.coroutines.t1;

public final class RegisterBricksEventPerformer implements Performer {
    /**
     * Created with each performer instance. perform itself never reads it.
     */
    public BricksTracker bricksTracker = new BricksTracker();
    /**
     * Scope that the coroutine at the end of perform is launched on. It is assigned once, in the
     * constructor.
     */
    public FloxCoroutineScope scope;

    public RegisterBricksEventPerformer() {
        p0 dispatchers = p0.a;
        t1 mainDispatcher = kotlinx.coroutines.internal.k.a_2;
        this.scope = new FloxCoroutineScope(mainDispatcher);
    }

    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        RegisterBricksEventData registerBricksEventData = (RegisterBricksEventData) com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.h(flox, "flox", floxEvent, "event");
        List<FloxBrick> list = null;
        if (registerBricksEventData != null) {
            list = registerBricksEventData.getBricks();
        }
        if (list != null) {
            // Registration runs synchronously before the launch, so the bricks are already in the
            // datasource when the coroutine starts.
            flox.registerBricksInDatasource(list);
            if (performerCallback != null) {
                performerCallback.onComplete();
            }
        } else {
            return;
        }
        com.google.firebase.ml.modeldownloader.internal.q.l(this.scope, null, null, new RegisterBricksEventPerformer$perform$1(this, flox, list, null), 3);
    }
}
