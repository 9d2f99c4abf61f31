/*
 * Shows AndesUI tooltips for tooltip events. showTooltip finds an anchor view, gets a base tooltip
 * from buildAndesTooltip, adds buttons or a link according to the event's action type, and shows
 * the tooltip on the anchor. buildAndesTooltip maps style, location and size one-to-one to their
 * AndesUI enums and hooks up dismissal. Every dismiss, button and link callback passes its event
 * id to eventTrigger inside an EventTrigger labelled "tooltip", and sends nothing when that id is
 * null. The object keeps no state between calls.
 */
package com.tortadex.android.components.util

import android.content.Context
import android.view.View
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.event.step.ShowTooltipEvent
import com.tortadex.delta_components.model.event.step.TooltipActionTypeData
import com.tortadex.delta_components.model.event.step.TooltipEventData
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.tooltip.AndesTooltip
import com.quanerex.android.andesui.tooltip.actions.AndesTooltipAction
import com.quanerex.android.andesui.tooltip.location.AndesTooltipLocation
import com.quanerex.android.andesui.tooltip.style.AndesTooltipSize
import com.quanerex.android.andesui.tooltip.style.AndesTooltipStyle

/**
 * Builds and displays configured [AndesTooltip] instances from [TooltipEventData],
 * mapping data-model enums to AndesUI equivalents and wiring button actions.
 */
object TooltipManager {

    /**
     * Builds a configured [AndesTooltip] from the given [tooltipEventData].
     * Maps each data-model enum to its AndesUI counterpart and wires [eventTrigger]
     * to the close callback.
     */
    fun buildAndesTooltip(context: Context, tooltipEventData: TooltipEventData, eventTrigger: (EventTrigger) -> Unit): AndesTooltip {
        // Each enum mapping below is a when expression with no else branch. Adding a constant to
        // TooltipStyle, TooltipLocation or TooltipSize therefore stops compilation here until it
        // is mapped.
        val tooltip = AndesTooltip(
            context,
            when (tooltipEventData.style) {
                com.tortadex.delta_components.model.event.step.TooltipStyle.LIGHT -> AndesTooltipStyle.LIGHT
                com.tortadex.delta_components.model.event.step.TooltipStyle.DARK -> AndesTooltipStyle.DARK
                com.tortadex.delta_components.model.event.step.TooltipStyle.HIGHLIGHT -> AndesTooltipStyle.HIGHLIGHT
            },
            tooltipEventData.title,
            tooltipEventData.body,
            tooltipEventData.isDismissible,
            when (tooltipEventData.tooltipLocation) {
                com.tortadex.delta_components.model.event.step.TooltipLocation.TOP -> AndesTooltipLocation.TOP
                com.tortadex.delta_components.model.event.step.TooltipLocation.BOTTOM -> AndesTooltipLocation.BOTTOM
                com.tortadex.delta_components.model.event.step.TooltipLocation.LEFT -> AndesTooltipLocation.LEFT
                com.tortadex.delta_components.model.event.step.TooltipLocation.RIGHT -> AndesTooltipLocation.RIGHT
            },
            null,
            when (tooltipEventData.tooltipSize) {
                com.tortadex.delta_components.model.event.step.TooltipSize.DYNAMIC -> AndesTooltipSize.DYNAMIC
                com.tortadex.delta_components.model.event.step.TooltipSize.FULL_SIZE -> AndesTooltipSize.FULL_SIZE
            }
        )
        // Dismissal only reports onCloseEvent, and only when it is set. Closing a tooltip that has
        // no onCloseEvent triggers nothing.
        tooltip.onDismiss = {
            tooltipEventData.onCloseEvent?.let { eventTrigger(EventTrigger("tooltip", it, null)) }
        }
        return tooltip
    }

    /**
     * Resolves the anchor view and displays the configured tooltip for a [ShowTooltipEvent].
     * Supports view-ID (resource) and tag-based anchor resolution.
     */
    fun showTooltip(view: View?, event: ShowTooltipEvent, eventTrigger: (EventTrigger) -> Unit) {
        // The tag is consulted only when internalReferenceFromComponentId is null. A tag lookup
        // that finds nothing falls back to the passed view itself.
        val tooltipTag = event.internalReferenceTag
        val resource = event.internalReferenceFromComponentId?.let { viewName ->
            val resourceId = (view?.resources?.getIdentifier(viewName, "id", view.context.packageName)) ?: -1
            if (resourceId > 0 && view != null) {
                view.findViewById<View>(resourceId) ?: view
            } else {
                view
            }
        } ?: view?.findViewWithTag<View>(tooltipTag) ?: view

        // A null view leaves no anchor, and then no tooltip is built or shown.
        if (resource != null) {
            // The tooltip is built with the anchor's context rather than any context from the
            // caller.
            val tooltipContext = resource.context
            // Each branch builds a new tooltip from the same event data. Action types not listed
            // here get the base tooltip with no actions.
            when (val actionType = event.tooltipEventData.actionType) {
                is TooltipActionTypeData.TooltipMainButtonActionData ->
                    buildAndesTooltip(tooltipContext, event.tooltipEventData, eventTrigger)
                        .also { tooltip ->
                            tooltip.setMainButton(AndesTooltipAction(actionType.mainButtonText.label, AndesButtonHierarchy.LOUD) { _, _ ->
                                actionType.mainButtonText.eventId?.let { eventTrigger(EventTrigger("tooltip", it, null)) }
                            })
                        }
                        .show(resource)

                is TooltipActionTypeData.TooltipButtonsActionData ->
                    buildAndesTooltip(tooltipContext, event.tooltipEventData, eventTrigger)
                        .also { tooltip ->
                            tooltip.setMainButton(AndesTooltipAction(actionType.mainButtonText.label, AndesButtonHierarchy.LOUD) { _, _ ->
                                actionType.mainButtonText.eventId?.let { eventTrigger(EventTrigger("tooltip", it, null)) }
                            })
                            // The main button is always LOUD, while the secondary button's
                            // hierarchy comes from the event and maps QUIET and TRANSPARENT
                            // one-to-one.
                            val secondaryAction = AndesTooltipAction(
                                actionType.secondaryButtonText.label,
                                when (actionType.secondaryButtonHierarchy) {
                                    com.tortadex.delta_components.model.event.step.ButtonHierarchy.QUIET -> AndesButtonHierarchy.QUIET
                                    com.tortadex.delta_components.model.event.step.ButtonHierarchy.TRANSPARENT -> AndesButtonHierarchy.TRANSPARENT
                                }
                            ) { _, _ ->
                                actionType.secondaryButtonText.eventId?.let { eventTrigger(EventTrigger("tooltip", it, null)) }
                            }
                            // The secondary button is only added when a main action is already set
                            if (tooltip.mainAction != null) {
                                tooltip.setSecondaryAction(secondaryAction)
                            }
                        }
                        .show(resource)

                is TooltipActionTypeData.TooltipLinkActionData ->
                    buildAndesTooltip(tooltipContext, event.tooltipEventData, eventTrigger)
                        .also { tooltip ->
                            val linkAction = AndesTooltipAction(
                                actionType.linkText.label, AndesButtonHierarchy.TRANSPARENT
                            ) { _, _ ->
                                actionType.linkText.eventId?.let { eventId -> eventTrigger(EventTrigger("tooltip", eventId, null)) }
                            }
                            // The link action uses TRANSPARENT hierarchy, and this branch sets no
                            // main button.
                            tooltip.setLinkAction(linkAction)
                        }
                        .show(resource)

                else -> buildAndesTooltip(tooltipContext, event.tooltipEventData, eventTrigger).show(resource)
            }

        }
    }
}
