/*
 * A step event carrying a deeplink and an expiry timestamp in milliseconds, registered under the
 * ACCEPT_TERM_AND_CONDITION_EVENT type.
 */
package com.tortadex.login.model.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = "ACCEPT_TERM_AND_CONDITION_EVENT")
@Model
data class AcceptTermAndConditionEvent(
    val deeplink: String,
    val expiredTimestampInMillis: Long,
) : StepEvent("ACCEPT_TERM_AND_CONDITION_EVENT")
