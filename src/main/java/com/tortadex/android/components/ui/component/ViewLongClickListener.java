/*
 * Long-click listener that posts eventId for componentId through AppHelpers.postEvent, passing its
 * ActionTrigger.
 */
package com.tortadex.android.components.ui.component;

import android.view.View;

import com.tortadex.android.components.ui.ActionTrigger;

public final class ViewLongClickListener implements View.OnLongClickListener {

    public final ActionTrigger listener;
    public final String eventId;
    public final String componentId;
    public final int kind;

    /**
     * Argument order is id then eventId, and the id is stored as componentId.
     */
    public ViewLongClickListener(ActionTrigger actionTrigger, String id, String eventId, int i) {
        this.kind = i;
        this.listener = actionTrigger;
        this.componentId = id;
        this.eventId = eventId;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches post the same event, so kind does not change the outcome. Returning true
        // tells Android the long click was handled.
        switch (kind) {
            case 0:
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(componentId, eventId, null, listener);
                return true;
            default:
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(componentId, eventId, null, listener);
                return true;
        }
    }
}
