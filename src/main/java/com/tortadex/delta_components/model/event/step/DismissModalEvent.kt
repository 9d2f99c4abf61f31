package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Dismiss the modal.
 */

@StepEventType(eventType = "DISMISS_MODAL")
@Model
public class DismissModalEvent : StepEvent(eventType = "DISMISS_MODAL")
