/*
 * Handles the show_tooltip event by building a tooltip view next to a brick's view and adding it
 * to the top fragment's overlay. The perform method finds the anchor view and moves its screen
 * bounds into the visible display area. It then caps the tooltip width by the room on the chosen
 * side, measures it, lets the position enum place it and applies the spacing offsets. The tooltip
 * is tagged with the event id, which is how its close button removes it again. The callback
 * finishes whether or not a tooltip was shown.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.presentation.widgets.extensions.fragmentFromBackStack
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.ShowTooltipEventData
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTooltipView
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeIn
import com.quanerex.android.addresses.core.presentation.widgets.extensions.getDeviceSize
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = ShowTooltipEventData::class, key = "show_tooltip")
internal class ShowTooltipEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Missing data throws, so the callback is not finished in that case.
        val data = event.data
            as ShowTooltipEventData?
            ?: throw IllegalArgumentException("The show tooltip event performers require the data to be not null.")

        // The topmost fragment of the activity hosts the tooltip overlay
        val fragment = flox.activity!!.supportFragmentManager.fragmentFromBackStack(-1) as? FloxFragment
        // Yields null, and nothing is shown, when the top fragment is not a FloxFragment or no
        // view exists for the brick id.
        val tooltip = run {
            if (fragment != null) {
                val anchor = AddressesFloxUtils.findBrickView(flox, data.brickId)

                if (anchor == null) {
                    return@run null
                }

                val newTooltip = AddressesTooltipView(flox.currentContext!!)
                newTooltip.tag = data.id
                newTooltip.title = data.title
                newTooltip.text = data.text
                newTooltip.textGravity = data.textGravity
                newTooltip.position = data.position
                newTooltip.caretGravity = data.caretGravity
                newTooltip.setDismissible(data.isDismissible)
                newTooltip.visibility = View.GONE

                val anchorViewBounds = Rect()
                anchor.getGlobalVisibleRect(anchorViewBounds)

                val deviceWindowVisibleDisplayFrame = Rect()
                flox.activity!!.window.decorView.getWindowVisibleDisplayFrame(deviceWindowVisibleDisplayFrame)
                // Shifts the vertical bounds up by the top of the visible display frame, so an
                // anchor at window y 300 with a frame top of 72 ends up at 228.
                anchorViewBounds.top -= deviceWindowVisibleDisplayFrame.top
                anchorViewBounds.bottom -= deviceWindowVisibleDisplayFrame.top

                val xOffset = data.spacing?.left?.getDimensionPixelSize(flox.currentContext!!) ?: 0
                val yOffset = data.spacing?.top?.getDimensionPixelSize(flox.currentContext!!) ?: 0
                val xOffset2 = data.spacing?.right?.getDimensionPixelSize(flox.currentContext!!) ?: 0
                val yOffset2 = data.spacing?.bottom?.getDimensionPixelSize(flox.currentContext!!) ?: 0

                // Width left for the tooltip on its side of the anchor, minus both horizontal
                // spacings; for AT_RIGHT on a 1080 px device, with the anchor's right edge at 700
                // and 16 px spacings, it is 1080 - 700 - 32 = 348.
                val maxWidthAvailable = when (data.position) {
                    AddressesTooltipView.Position.AT_LEFT -> anchorViewBounds.left
                    AddressesTooltipView.Position.AT_RIGHT -> {
                        newTooltip.context.getDeviceSize().x - anchorViewBounds.right
                    }
                    AddressesTooltipView.Position.ABOVE, AddressesTooltipView.Position.BELOW -> {
                        newTooltip.context.getDeviceSize().x - anchorViewBounds.left
                    }
                } - xOffset - xOffset2

                // Measured with that width as an upper bound and no height limit, so the size
                // given to calculateTooltipPosition reflects wrapped text.
                newTooltip.measure(
                    View.MeasureSpec.makeMeasureSpec(maxWidthAvailable, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                val tooltipSize = Point(newTooltip.measuredWidth, newTooltip.measuredHeight)
                val tooltipPosition = newTooltip.position.calculateTooltipPosition(anchorViewBounds, tooltipSize, data.positionGravity)

                newTooltip.maxWidth = maxWidthAvailable
                // Left and top spacing push the tooltip right and down, while right and bottom
                // spacing pull it back; left 16 with right 0 moves it 16 px right.
                newTooltip.x = tooltipPosition.x + xOffset - xOffset2
                newTooltip.y = tooltipPosition.y + yOffset - yOffset2

                newTooltip
            } else {
                null
            }
        }

        tooltip?.let { targetTooltip ->
            targetTooltip.onCloseButtonClicked = {
                fragment?.removeOverlayItemByTag(data.id!!, true)
            }

            fragment?.addOverlayItem(targetTooltip)

            targetTooltip.fadeIn()
        }

        callback?.onFinish()
    }
}
