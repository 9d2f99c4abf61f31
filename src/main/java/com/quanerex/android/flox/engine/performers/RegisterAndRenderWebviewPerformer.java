/*
 * Builds the "render" event that follows brick registration for webview data. It works like the
 * plain render variant but is guarded, returning null instead of throwing when the data has no
 * brick or the brick has no id.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderWebviewData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

public final class RegisterAndRenderWebviewPerformer extends RegisterAndShowPerformer {
    @Override // com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
    public final FloxEvent buildEvent(RegisterAndShowData data, FloxTracking tracking) {
        RegisterAndRenderWebviewData registerAndRenderWebviewData = (RegisterAndRenderWebviewData) data;
        // Created before the checks, so it is discarded unused when no id is found.
        RenderEventData renderEventData = new RenderEventData();
        FloxBrick brick = registerAndRenderWebviewData.getBrick();
        // When either check fails this null is returned, and it reaches performEvents in
        // RegisterAndShowPerformer as the second entry of the list.
        FloxEvent event = null;
        // The render event is only built when the brick has an id
        if (brick != null) {
            String id = brick.getId();
            if (id != null) {
                renderEventData.setBrickId(id);
                FloxEventBuilder floxEventBuilder = new FloxEventBuilder();
                floxEventBuilder.data = renderEventData;
                floxEventBuilder.tracking = tracking;
                event = floxEventBuilder.withName("render");
            }
        }
        return event;
    }
}
