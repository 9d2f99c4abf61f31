/*
 * Defines a singleton step event of type REFRESH_BOTTOM_SHEET. Its private constructor makes
 * INSTANCE the only object, and the same constant supplies the annotation and the superclass
 * argument.
 */
package com.tortadex.scan.model.event;

import com.tortadex.delta_components.model.event.step.StepEvent;
import com.tortadex.delta_components.model.event.step.StepEventType;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
@StepEventType(eventType = RefreshBottomSheetEvent.REFRESH_BOTTOM_SHEET_EVENT)
public final class RefreshBottomSheetEvent extends StepEvent {

    static final String REFRESH_BOTTOM_SHEET_EVENT = "REFRESH_BOTTOM_SHEET";
    public static final RefreshBottomSheetEvent INSTANCE = new RefreshBottomSheetEvent();

    private RefreshBottomSheetEvent() {
        super(REFRESH_BOTTOM_SHEET_EVENT);
    }
}
