/*
 * Defines a step event of type OPEN_APP_CONFIG. One constant feeds both the annotation and the
 * superclass constructor, and the public constructor lets callers create fresh instances.
 */
package com.tortadex.scan.model.event;

import com.tortadex.delta_components.model.event.step.StepEvent;
import com.tortadex.delta_components.model.event.step.StepEventType;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
@StepEventType(eventType = OpenAppConfigEvent.OPEN_APP_CONFIG_EVENT)
public final class OpenAppConfigEvent extends StepEvent {

    static final String OPEN_APP_CONFIG_EVENT = "OPEN_APP_CONFIG";

    public OpenAppConfigEvent() {
        super(OPEN_APP_CONFIG_EVENT);
    }
}
