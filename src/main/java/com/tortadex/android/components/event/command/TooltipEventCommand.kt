package com.tortadex.android.components.event.command

import android.view.ViewGroup
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.component.list.ListComponentLayout
import com.tortadex.android.components.util.TooltipLayoutListener
import com.tortadex.android.components.util.TooltipManager
import com.tortadex.delta_components.model.event.step.ShowTooltipEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.VisualizationType

/**
 * Shows a tooltip for a ShowTooltipEvent after first applying its visualization rule.
 * One-time-per-session and one-time-per-installation tooltips are recorded by id in the matching
 * key-value storage, and are skipped if the id is already present. The anchor is then found by tag
 * under parentContainer: either a row of the list tagged listId, or the view tagged componentId.
 * Events raised from the tooltip go through observeEvents, which passes an EventTrigger's
 * component id, event id and extras on to onEventPosted.
 */
class TooltipEventCommand(
    private val parentContainer: ViewGroup?,
    private val sessionKvsManager: KeyValueStorage?,
    private val installationKvsManager: KeyValueStorage?,
    private val onEventPosted: (String, String, Any?) -> Unit
) : StepEventCommand {
    private fun observeEvents(trigger: EventTrigger) = onEventPosted(
        trigger.componentId,
        trigger.eventId,
        trigger.extras
    )

    override fun execute(event: StepEvent, stepState: Map<String, Any?>?) {
        val presenter = TooltipManager
        val event = event as ShowTooltipEvent
        val sessionKvsManager = sessionKvsManager
        val installationKvsManager = installationKvsManager
        val parentContainer = parentContainer
        val onEventPosted = ::observeEvents
        when (event.tooltipEventData.visualizationType) {
            // The id is stored before any anchor lookup, so a tooltip whose anchor is never found
            // still counts as shown. When the matching storage is null, the tooltip shows every
            // time.
            VisualizationType.ONE_TIME_SESSION -> if (sessionKvsManager != null) {
                if (sessionKvsManager.contains(event.tooltipEventData.id)) {
                    return
                } else {
                    sessionKvsManager.put(event.tooltipEventData.id, true)
                }
            }
            VisualizationType.ONE_TIME_INSTALLATION -> if (installationKvsManager != null) {
                if (installationKvsManager.contains(event.tooltipEventData.id)) {
                    return
                } else {
                    installationKvsManager.put(event.tooltipEventData.id, true)
                }
            }
            else -> Unit // do nothing for other types of visualization
        }
        val listId = event.listId
        if (listId != null) {
            // Here a missing list and a missing row both give a null itemView. If the list exists,
            // a layout listener waits for the row; if the list is missing, nothing is shown.
            val listComponent = parentContainer?.findViewWithTag<ListComponentLayout>(listId)
            val itemView = listComponent?.getRowView(event.componentId)
            if (itemView == null) {
                // The row is not laid out yet: show the tooltip once the list has been laid out
                listComponent?.viewTreeObserver?.addOnGlobalLayoutListener(
                    TooltipLayoutListener(listComponent, event, onEventPosted)
                )
            } else {
                presenter.showTooltip(itemView, event, onEventPosted)
            }
        } else {
            // The view passed here is null when parentContainer is null or no view carries
            // componentId as its tag.
            presenter.showTooltip(
                parentContainer?.findViewWithTag<android.view.View>(event.componentId),
                event,
                onEventPosted
            )
        }
    }
}
