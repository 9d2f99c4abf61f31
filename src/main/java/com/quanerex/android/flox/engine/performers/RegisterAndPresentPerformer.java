/*
 * Supplies the follow-up event for RegisterAndShowPerformer. Once the brick is registered, a
 * "present" event targeting that brick's id is built, carrying the tracking the base class already
 * filtered.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

public final class RegisterAndPresentPerformer extends RegisterAndShowPerformer {
    @Override // com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
    public final FloxEvent buildEvent(RegisterAndShowData data, FloxTracking tracking) {
        // The cast expects RegisterAndRenderData, and getBrick() must not be null, or reading the
        // id throws NullPointerException.
        RegisterAndRenderData registerAndRenderData = (RegisterAndRenderData) data;
        RenderEventData renderEventData = new RenderEventData();
        renderEventData.setBrickId(registerAndRenderData.getBrick().getId());
        FloxEventBuilder floxEventBuilder = new FloxEventBuilder();
        floxEventBuilder.data = renderEventData;
        floxEventBuilder.tracking = tracking;
        // Only this name separates the event from the one RegisterAndRenderPerformer builds.
        return floxEventBuilder.withName("present");
    }
}
