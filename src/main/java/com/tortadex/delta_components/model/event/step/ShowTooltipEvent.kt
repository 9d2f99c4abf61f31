/*
 * Holds the tooltip data and the target componentId, along with an optional internal reference,
 * list id and tag that each default to null.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType("SHOW_TOOLTIP")
@Model
data class ShowTooltipEvent(
    val tooltipEventData: TooltipEventData,
    val componentId: String,
    val internalReferenceFromComponentId: String? = null,
    val listId: String? = null,
    val internalReferenceTag: String? = null
) : StepEvent("SHOW_TOOLTIP")
