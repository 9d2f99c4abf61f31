/*
 * Step event with no fields; the same CLOSE_SCREEN_EVENT literal goes to both the annotation and
 * the base constructor.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = "CLOSE_SCREEN_EVENT")
@Model
class CloseScreenEvent : StepEvent("CLOSE_SCREEN_EVENT")
