/*
 * Answers Andes bottom sheet callbacks for one bottom sheet component. On collapse or expand it
 * sets the matching state on the sheet found through BottomSheetLayout.bottomSheetOf(layout). It
 * then posts, for componentId, the event id that the component data maps to ON_COLLAPSE_EVENT or
 * ON_EXPAND_EVENT, via AppHelpers.postEvent with the listener. Half-expanded and hidden callbacks
 * do nothing.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.android.components.ui.ActionTrigger;
import com.tortadex.delta_components.model.component.BottomSheetComponentData;
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState;

import java.util.Map;

public final class BottomSheetEventListener implements com.quanerex.android.andesui.bottomsheet.AndesBottomSheetCallback {
    //region Properties
    public final BottomSheetLayout layout;
    /**
     * Its postable events map is read again on each callback rather than kept from construction.
     */
    public final BottomSheetComponentData data;
    public final String componentId;
    public final ActionTrigger listener;
    //endregion

    //region Constructors
    public BottomSheetEventListener(BottomSheetLayout l, BottomSheetComponentData data, ActionTrigger listener, String componentId) {
        this.layout = l;
        this.data = data;
        this.listener = listener;
        this.componentId = componentId;
    }
    //endregion

    @Override
    public final void onHalfExpanded() {

    }

    @Override
    public final void onHidden() {

    }

    @Override
    public final void onCollapsed() {
        BottomSheetLayout.bottomSheetOf(layout).setState(AndesBottomSheetState.COLLAPSED);
        Map<String, String> events = data.getPostableEvents();
        // A null map means no events are configured, so only the state is set.
        if (events != null) {
            String eventId = events.get("ON_COLLAPSE_EVENT");
            // A missing key posts nothing; the same holds for ON_EXPAND_EVENT below.
            if (eventId != null) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(componentId, eventId, null, listener);
            }
        }
    }

    @Override
    public final void onExpanded() {
        BottomSheetLayout.bottomSheetOf(layout).setState(AndesBottomSheetState.EXPANDED);
        Map<String, String> events = data.getPostableEvents();
        if (events != null) {
            String eventId = events.get("ON_EXPAND_EVENT");
            if (eventId != null) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(componentId, eventId, null, listener);
            }
        }
    }
}
