/*
 * Produces the "show_modal" event that RegisterAndShowPerformer performs right after the brick it
 * carries is registered. The brick's id, the title and the type are copied into a
 * ShowModalEventDataBuilder. The builder yields the ShowModalEventData, which is set on a
 * FloxEventBuilder together with the already filtered tracking.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowModalData;
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData;
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventDataBuilder;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

public final class RegisterAndShowModalPerformer extends RegisterAndShowPerformer {
    @Override // com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
    public final FloxEvent buildEvent(RegisterAndShowData data, FloxTracking tracking) {
        RegisterAndShowModalData registerAndShowModalData = (RegisterAndShowModalData) data;
        ShowModalEventDataBuilder showModalEventDataBuilder = new ShowModalEventDataBuilder();
        // The id is read first, so data without a brick fails with NullPointerException before
        // title or type are read.
        showModalEventDataBuilder.brickId = registerAndShowModalData.getBrick().getId();
        showModalEventDataBuilder.title = registerAndShowModalData.getTitle();
        showModalEventDataBuilder.type = registerAndShowModalData.getType();
        ShowModalEventData showModalEventData = new ShowModalEventData(showModalEventDataBuilder);
        FloxEventBuilder floxEventBuilder = new FloxEventBuilder();
        floxEventBuilder.data = showModalEventData;
        // Tracking is null when the original event had none, and it is passed on as is.
        floxEventBuilder.tracking = tracking;
        return floxEventBuilder.withName("show_modal");
    }
}
