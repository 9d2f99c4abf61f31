/*
 * Defines a singleton step event of type DELETE_SCAN_VALUE. The private constructor leaves
 * INSTANCE as the only object, and one constant feeds both the annotation and the superclass call.
 */
package com.tortadex.scan.model.event;

import com.tortadex.delta_components.model.event.step.StepEvent;
import com.tortadex.delta_components.model.event.step.StepEventType;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
@StepEventType(eventType = DeleteScanValueEvent.DELETE_SCAN_VALUE_EVENT)
public final class DeleteScanValueEvent extends StepEvent {

    static final String DELETE_SCAN_VALUE_EVENT = "DELETE_SCAN_VALUE";

    public static final DeleteScanValueEvent INSTANCE = new DeleteScanValueEvent();

    private DeleteScanValueEvent() {
        super(DELETE_SCAN_VALUE_EVENT);
    }

}
