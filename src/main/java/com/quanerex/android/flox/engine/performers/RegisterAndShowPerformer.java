/*
 * Shared flow for the register-and-show performers. The one brick in the event's data is wrapped
 * in a "register_bricks" event, a subclass builds the event that shows it, and both go to
 * performEvents in one list with registration first. Incoming tracking is narrowed before the
 * subclass sees it, and the callback fires after performEvents returns.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.RegisterBricksEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder;
import com.quanerex.android.flox.engine.tracking.FloxTrack;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public abstract class RegisterAndShowPerformer implements Performer {
    /**
     * Subclasses cast the data to their own type. The tracking they receive is already filtered,
     * or null when the event had none.
     */
    public abstract FloxEvent buildEvent(RegisterAndShowData registerAndShowData, FloxTracking floxTracking);

    @Override
    public void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        RegisterAndShowData registerAndShowData = (RegisterAndShowData) floxEvent.getData();
        RegisterBricksEventData registerBricksEventData = new RegisterBricksEventData();
        registerBricksEventData.setBricks(Collections.singletonList(registerAndShowData.getBrick()));
        FloxEventBuilder floxEventBuilder = new FloxEventBuilder();
        floxEventBuilder.data = registerBricksEventData;
        FloxEvent withName = floxEventBuilder.withName("register_bricks");
        FloxTracking tracking = floxEvent.getTracking();
        if (tracking != null) {
            ArrayList arrayList = new ArrayList();
            for (FloxTrack track : tracking.getTracks()) {
                // A track stays if its provider is "no_track" or its data type is "view". Of
                // no_track/click, other/view and other/click, only the first two remain.
                if ("no_track".equals(track.getProvider()) || track.getData().getType().equals("view")) {
                    arrayList.add(track);
                }
            }
            tracking = new FloxTracking(arrayList);
        }
        // Registration comes before the show event in the list, and the show event refers to the
        // brick by id.
        flox.performEvents((java.util.List) Arrays.asList(new FloxEvent[]{withName, buildEvent(registerAndShowData, tracking)}));
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
