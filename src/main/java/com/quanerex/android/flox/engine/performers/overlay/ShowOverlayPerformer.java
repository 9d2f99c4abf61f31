/*
 * Attaches one brick as the overlay of another: both bricks are looked up in the Flox by the ids
 * in the event data, and the overlay brick is set on the container. If the container id matches no
 * brick, nothing changes and nothing is logged. An overlay id that matches no brick is passed on
 * as null. The completion runs in every case.
 */
package com.quanerex.android.flox.engine.performers.overlay;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.overlay.OverlayEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;

public final class ShowOverlayPerformer implements Performer {
    @Override
    public void perform(Flox flox, FloxEvent event, PerformerCallback completion) {
        OverlayEventData data = (OverlayEventData) event.getData();
        final FloxBrick floxBrickOverlay = flox.getBrick(data.getBrickId());
        final String containerBrickId = data.getContainerBrickId();
        FloxBrick containerFloxBrick = flox.getBrick(containerBrickId);

        // A missing container is skipped silently, so the event chain still continues to the
        // completion below.
        if (containerFloxBrick != null) {
            containerFloxBrick.setOverlay(floxBrickOverlay);
        }

        if (completion != null) {
            completion.onFinish();
        }
    }
}
