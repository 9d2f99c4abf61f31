package com.quanerex.android.flox.engine.performers.overlay;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.overlay.OverlayEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;

import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers;

public final class HideOverlayPerformer implements Performer {
    @Override
    public void perform(Flox flox, FloxEvent event, PerformerCallback completion) {
        OverlayEventData data = (OverlayEventData) event.getData();
        final String containerBrickId = data.getContainerBrickId();
        FloxBrick containerFloxBrick = flox.getBrick(containerBrickId);

        // A missing container is only reported through AppHelpers.logError, not thrown. Completion still runs
        // below, so an event chain is not held up by a bad id.
        if (containerFloxBrick == null) {
            AppHelpers.logError("hideOverlay error. containerBrickId=" + containerBrickId + " flox=" + flox);
        } else {
            // Setting the overlay to null is what hides it.
            containerFloxBrick.setOverlay(null);
        }

        if (completion != null) {
            completion.onFinish();
        }
    }
}
