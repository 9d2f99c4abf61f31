/*
 * Carries no data, and the same type literal appears in both the annotation and the superclass
 * call.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType("REFRESH_SCREEN_EVENT")
@Model
class RefreshScreenEvent : StepEvent("REFRESH_SCREEN_EVENT")
