/*
 * Finishes the selector map's layout transition: a visible tooltip is swapped for its duplicate
 * while it is re-anchored, then the camera moves back to the initial position. Layout-dependent
 * steps are posted as WidgetRunnable actions 1 and 2 so they run after the new constraints are
 * laid out.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.transition.Transition
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.tortadex.driver.R

class SelectorMapTransitionListener(private val map: AddressesSelectorMap) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        // Swaps the tooltip for its duplicate and re-anchors the tooltip
        if (map.tooltip.visibility == View.VISIBLE) {
            map.tooltipDuplicate?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the tooltip measured, so action 1 can read its
            // height.
            map.tooltip.visibility = View.INVISIBLE
            ConstraintSet().apply {
                clone(map)
                clear(map.tooltip.id, ConstraintSet.BOTTOM)
                connect(map.tooltip.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                applyTo(map)
            }
            // Action 1 puts the tooltip just above the pin and shows it again.
            map.tooltip.post(WidgetRunnable(map, 1))
        }
        // Removes the tooltip duplicate
        map.post(WidgetRunnable(map, 2))
        // Moves the camera to the initial map position
        val legendIsVisible = map.legend.visibility == View.VISIBLE
        val bottomId = if (legendIsVisible) R.id.map_legend_background_border_top else R.id.footer
        val anchorTopView: View = map.findViewById(bottomId)
        // Bottom padding is the part of the map below the anchor: a 1200 px map with the anchor
        // top at 900 gives 300.
        val map2DBottomPadding = map.mapView.height - anchorTopView.top
        map.mapView.onVisibleAreaChanged(map2DBottomPadding)
        map.mapView.animateCameraToLocation(
            map.initialMapPosition.first.latLng,
            map.initialMapPosition.second ?: 14f,
            map.resources.getInteger(android.R.integer.config_longAnimTime),
            AddressesMapCameraCallback(map)
        )
    }

    override fun onTransitionResume(transition: Transition) {
        // Do nothing
    }

    override fun onTransitionPause(transition: Transition) {
        // Do nothing
    }

    override fun onTransitionCancel(transition: Transition) {
        // Do nothing
    }

    override fun onTransitionStart(transition: Transition) {
        // Do nothing
    }
}
