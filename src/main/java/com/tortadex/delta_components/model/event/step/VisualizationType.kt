package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Represents how often a tooltip is visualized within a step.
 *
 * @property ALWAYS The tooltip will be displayed whenever the step is shown.
 * @property ONE_TIME_SESSION Tooltip will be displayed only once within the same session.
 * @property ONE_TIME_INSTALLATION The tooltip will be displayed only once for the entire lifetime of the app's installation.
 */
@Model
enum class VisualizationType {
    /**
     * TooltipEventData has no default for this, so every tooltip must state explicitly how often
     * it is shown.
     */
    ALWAYS, ONE_TIME_SESSION, ONE_TIME_INSTALLATION
}
