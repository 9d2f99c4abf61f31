/*
 * Defines a step event whose type string is REQUEST_PERMISSIONS, in the plural, unlike the
 * constant's name. The annotation and constructor share that value, and each new call creates a
 * separate instance.
 */
package com.tortadex.scan.model.event;

import com.tortadex.delta_components.model.event.step.StepEvent;
import com.tortadex.delta_components.model.event.step.StepEventType;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
@StepEventType(eventType = RequestPermissionsEvent.REQUEST_PERMISSION_EVENT)
public final class RequestPermissionsEvent extends StepEvent {

    static final String REQUEST_PERMISSION_EVENT = "REQUEST_PERMISSIONS";

    public RequestPermissionsEvent() {
        super(REQUEST_PERMISSION_EVENT);
    }
}
