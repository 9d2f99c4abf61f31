/*
 * Defines a step event of type STOP_REAL_TIME_TRACKING. The annotation and the superclass
 * constructor share one constant, and the public constructor allows any number of instances.
 */
package com.tortadex.scan.model.event;

import com.tortadex.delta_components.model.event.step.StepEvent;
import com.tortadex.delta_components.model.event.step.StepEventType;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
@StepEventType(eventType = StopRealTimeTracking.STOP_REAL_TIME_TRACKING_EVENT)
public final class StopRealTimeTracking extends StepEvent {

    static final String STOP_REAL_TIME_TRACKING_EVENT = "STOP_REAL_TIME_TRACKING";

    public StopRealTimeTracking() {
        super(STOP_REAL_TIME_TRACKING_EVENT);
    }
}
