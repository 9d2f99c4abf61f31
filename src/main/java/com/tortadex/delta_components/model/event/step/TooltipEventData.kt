package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Represents metadata and configuration for a tooltip in the step navigation flow.
 *
 * This class defines the tooltip's appearance, behavior, positioning, and optional callbacks.
 *
 * @property id Unique identifier for the tooltip.
 * @property style Defines the visual style of the tooltip (e.g., LIGHT, DARK, HIGHLIGHT).
 * @property title Optional title displayed at the top of the tooltip.
 * @property body Main content displayed in the tooltip.
 * @property isDismissible Whether the tooltip can be dismissed manually by the user.
 * @property tooltipLocation The preferred position of the tooltip relative to its target element.
 * @property actionType Optional type of action associated with the tooltip.
 * @property tooltipSize The size setting of the tooltip (e.g., DYNAMIC, FULL_SIZE).
 * @property visualizationType Describes when the tooltip is displayed (e.g., ALWAYS, ONE_TIME_SESSION).
 * @property onCloseEvent Optional identifier of the event to trigger when the tooltip is closed.
 */
@Model
data class TooltipEventData(
    val id: String,
    val style: TooltipStyle = TooltipStyle.LIGHT,
    val title: String? = null,
    val body: String,
    val isDismissible: Boolean = true,
    val tooltipLocation: TooltipLocation,
    val actionType: TooltipActionTypeData? = null,
    val tooltipSize: TooltipSize = TooltipSize.DYNAMIC,
    val visualizationType: VisualizationType,
    val onCloseEvent: String? = null
)
