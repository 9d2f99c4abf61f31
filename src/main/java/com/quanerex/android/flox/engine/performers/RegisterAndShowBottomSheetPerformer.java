/*
 * Turns register-and-show bottom sheet data into the "show_bottom_sheet" event that
 * RegisterAndShowPerformer runs right after registering the brick. Brick id, title, peek height,
 * state and content margin are copied one by one into a builder. ShowBottomSheetEventData is
 * constructed from that builder, and the base class's filtered tracking rides along.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.ShowBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.ShowBottomSheetEventDataBuilder;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

public final class RegisterAndShowBottomSheetPerformer extends RegisterAndShowPerformer {
    @Override // com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
    public final FloxEvent buildEvent(RegisterAndShowData data, FloxTracking tracking) {
        RegisterAndShowBottomSheetEventData bottomSheetEventData = (RegisterAndShowBottomSheetEventData) data;
        ShowBottomSheetEventDataBuilder showBottomSheetEventDataBuilder = new ShowBottomSheetEventDataBuilder();
        // getBrick() must not return null here, or reading its id throws NullPointerException
        // before any other field is copied.
        showBottomSheetEventDataBuilder.brickId = bottomSheetEventData.getBrick().getId();
        showBottomSheetEventDataBuilder.title = bottomSheetEventData.getTitle();
        showBottomSheetEventDataBuilder.peekHeight = bottomSheetEventData.getPeekHeight();
        showBottomSheetEventDataBuilder.state = bottomSheetEventData.getState();
        showBottomSheetEventDataBuilder.contentMargin = bottomSheetEventData.getContentMargin();
        // All five builder fields are set before this constructor runs.
        ShowBottomSheetEventData showBottomSheetEventData = new ShowBottomSheetEventData(showBottomSheetEventDataBuilder);
        FloxEventBuilder floxEventBuilder = new FloxEventBuilder();
        // The bottom sheet data becomes the event's payload, and withName sets the name and
        // returns the finished FloxEvent.
        floxEventBuilder.data = showBottomSheetEventData;
        floxEventBuilder.tracking = tracking;
        return floxEventBuilder.withName("show_bottom_sheet");
    }
}
