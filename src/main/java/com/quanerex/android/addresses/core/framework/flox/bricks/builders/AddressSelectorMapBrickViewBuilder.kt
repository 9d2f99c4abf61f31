/*
 * Registers a Flox brick under "address_selector_map" that renders an AddressesSelectorMap filling
 * its parent. buildBrick only creates the empty view, and bindView fills the footer with the
 * brick's child bricks. updateData applies the brick data in turn: header content, legend, error,
 * tooltip, event hooks, pin icon, footer state, and last the map centre and zoom. Each event field
 * that is present is wired as a listener that replays its Flox events through flox.performEvents;
 * fields that are absent leave the view's current setting untouched.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AddressSelectorMapData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ZoomPrecision
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesSelectorMap
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTextView
import com.quanerex.android.addresses.core.presentation.widgets.TooltipData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder as FloxBrickViewBuilder
import com.quanerex.android.maps.MapPoint

@BrickRegistration(
    keys = ["address_selector_map"],
    dataType = AddressSelectorMapData::class
)
class AddressSelectorMapBrickViewBuilder :
    FloxAttributes<AddressesSelectorMap, AddressSelectorMapData> {

    /**
     * Requires flox.currentContext to be set; a null context throws NullPointerException here.
     */
    override fun buildContainer(flox: Flox): View = AddressesSelectorMap(flox.currentContext!!).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    override fun updateData(flox: Flox, view: AddressesSelectorMap, data: AddressSelectorMapData) {
        // Header child bricks that build to null are dropped, and the rest are appended to
        // headerView in order.
        data.header?.let { mapHeader ->
            val children = mapHeader.bricks.mapNotNull { brick ->
                flox.buildBrick(brick)
            }
            children.forEach {
                view.headerView.addView(it)
            }

            mapHeader.padding?.setAsPadding(view.headerView)
            // Color.parseColor accepts formats such as "#RRGGBB" and throws
            // IllegalArgumentException for a string it does not recognise.
            mapHeader.backgroundColor?.let { color -> view.setHeaderBackgroundColor(Color.parseColor(color)) }
        }
        data.legend?.let { legend -> view.setLegend(legend) }
        data.legendTextAppearance?.let { view.legendTextAppearance = AddressesTextView.TextAppearance.fromName(it) }
        data.error?.let { error -> view.error = error }
        // A field missing from the data falls back to the view's current tooltip. For example, a
        // null title with a view title "A" and data text "B" gives TooltipData("A", "B").
        val tooltipData = data.tooltipTitle ?: view.tooltipData?.title
        val tooltipText = data.tooltipText ?: view.tooltipData?.text
        val tooltip = TooltipData(
            title = tooltipData,
            text = tooltipText
        )
        // The tooltip is removed only when both the merged title and the merged text are null or
        // blank.
        view.tooltipData = when {
            tooltipData.isNullOrBlank() && tooltipText.isNullOrBlank() -> null
            else -> tooltip
        }
        data.onMapMoved?.let { events ->
            view.onMapMoved = {
                flox.performEvents(events)
            }
        }
        data.onStartMovement?.let { events ->
            view.onStartMovement = {
                flox.performEvents(events)
            }
        }
        data.onFinishMovement?.let { events ->
            view.onFinishMovement = {
                flox.performEvents(events)
            }
        }
        data.onLocationPermissionRequested?.let { events ->
            view.onLocationPermissionRequested = {
                flox.performEvents(events)
            }
        }
        data.onLocationPermissionGranted?.let { events ->
            view.onLocationPermissionGranted = {
                flox.performEvents(events)
            }
        }
        data.pinIcon?.let { pinIcon ->
            // We must pass a non null value in order to load de image
            val name = pinIcon.name
            val type = pinIcon.type
            // The icon is loaded into the pin only when both name and type are present; otherwise
            // the pin keeps its current image.
            if (name != null && type != null) {
                type.loadInto(name, view.pin)
            }
        }
        data.onMovedToMyLocation?.let { events ->
            view.onMovedToMyLocation = {
                flox.performEvents(events)
            }
        }
        data.onLoaded?.let { events ->
            view.onLoaded = {
                flox.performEvents(events)
            }
        }
        data.isMyLocationButtonVisible?.let { isVisible -> view.setMyLocationButtonVisible(isVisible) }

        data.isFooterScrollingEnabled?.let {
            view.setFooterScrollingEnabled(it)
            // The slim bar is visible exactly when footer scrolling is enabled.
            if (it) {
                view.footerSlimBar.visibility = View.VISIBLE
            } else {
                view.footerSlimBar.visibility = View.GONE
            }
        }
        data.isFooterClosed?.let {
            if (it) {
                view.moveFooterClosed()
            } else {
                // An open footer is set through translateViews(0.0f) rather than through a
                // separate open call.
                view.footerBehaviour.translateViews(0.0f)
            }
        }
        data.isHapticOnRequiredErrorEnabled?.let { isEnabled ->
            view.hapticOnRequiredErrorEnabled = isEnabled
        }
        data.footerPadding?.setAsPadding(view.footerView)

        // Centre map to coordinates
        val coordinates = data.coordinates
        // Without coordinates the map is not moved, and zoom is ignored even if it is set.
        coordinates?.let {
            val mapCoordinates = MapPoint(coordinates.latitude, coordinates.longitude)
            // Zoom is first matched case-insensitively against ZoomPrecision names. If none
            // matches, it is parsed as a float, so "12.5" gives 12.5f, while an unknown word or a
            // missing zoom passes null to showMap.
            val zoomDeclaredValue: ZoomPrecision? = ZoomPrecision.values().firstOrNull {
                it.name.equals(data.zoom, true)
            }
            val zoomRawValue = if (zoomDeclaredValue == null) {
                // Zoom is not a string value or not recognized, so it may be a float number
                data.zoom?.toFloatOrNull()
            } else {
                // Zoom is a declared string value
                zoomDeclaredValue.zoomValue
            }
            view.showMap(mapCoordinates, zoomRawValue)
        }
        // The base implementation runs only after all the map-specific settings above.
        super.updateData(flox, view, data)
    }

    /**
     * The brick itself is not read here; its content arrives later through bindView and
     * updateData.
     */
    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): View = buildContainer(flox)

    override fun bindView(flox: Flox, view: AddressesSelectorMap, brick: FloxBrick<*>) {
        // Child bricks of this brick go into footerView, not the header. Children that build to
        // null are skipped, and a brick without children adds nothing.
        val children = brick.bricks?.mapNotNull { childBrick -> flox.buildBrick(childBrick) }
        children?.forEach {
            view.footerView.addView(it)
        }
        super.bindView(flox, view, brick)
    }
}
