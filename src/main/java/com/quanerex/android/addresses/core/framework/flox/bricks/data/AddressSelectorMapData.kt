/*
 * Holds the settings for an address selection map: coordinates and zoom, legend and tooltip texts,
 * pin icon, error text, footer behaviour, and event lists for movement, location, permission and
 * load. Instances are mutable and merge later data into themselves through update, so one object
 * can be refined as partial payloads arrive. The optional header is a nested immutable type that
 * carries its own bricks.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AddressSelectorMapData(
    var header: HeaderData? = null,
    var coordinates: CoordinatesData? = null,
    var zoom: String? = null,
    var legend: String? = null,
    var legendTextAppearance: String? = null,
    var tooltipTitle: String? = null,
    var tooltipText: String? = null,
    var pinIcon: IconBrickData? = null,
    var error: String? = null,
    var onStartMovement: List<FloxEvent<*>>? = null,
    var onFinishMovement: List<FloxEvent<*>>? = null,
    var onMapMoved: List<FloxEvent<*>>? = null,
    var footerPadding: Spacing? = null,
    var isMyLocationButtonVisible: Boolean? = null,
    var isFooterScrollingEnabled: Boolean? = null,
    var isFooterClosed: Boolean? = null,
    var isHapticOnRequiredErrorEnabled: Boolean? = null,
    var onMovedToMyLocation: List<FloxEvent<*>>? = null,
    var onLocationPermissionRequested: List<FloxEvent<*>>? = null,
    var onLocationPermissionGranted: List<FloxEvent<*>>? = null,
    var onLoaded: List<FloxEvent<*>>? = null,
    override var constraints: ConstraintsDTO? = null,
    override var name: String? = null
) : BaseStyleData<AddressSelectorMapData>(), ConstraintsHolder, Serializable {

    // Copies every non-null value from the given data; the header is left unchanged.
    override fun update(data: AddressSelectorMapData?) {
        // The base class merge runs first, and then the fields declared here are merged.
        super.update(data)
        // Each line keeps the current value when the incoming one is null, so update can never
        // reset a field to null, and a null data argument leaves everything as it was. For
        // example, a zoom of "15" stays "15" when the incoming zoom is null and becomes "17" when
        // the incoming zoom is "17".
        coordinates = data?.coordinates ?: coordinates
        zoom = data?.zoom ?: zoom
        legend = data?.legend ?: legend
        legendTextAppearance = data?.legendTextAppearance ?: legendTextAppearance
        tooltipTitle = data?.tooltipTitle ?: tooltipTitle
        tooltipText = data?.tooltipText ?: tooltipText
        pinIcon = data?.pinIcon ?: pinIcon
        error = data?.error ?: error
        // Any non-null list replaces the old one wholesale. This includes an empty list, which
        // drops the events held before rather than appending to them.
        onStartMovement = data?.onStartMovement ?: onStartMovement
        onFinishMovement = data?.onFinishMovement ?: onFinishMovement
        onMapMoved = data?.onMapMoved ?: onMapMoved
        footerPadding = data?.footerPadding ?: footerPadding
        // A non-null false overrides an earlier true, because only null counts as absent.
        isMyLocationButtonVisible = data?.isMyLocationButtonVisible ?: isMyLocationButtonVisible
        isFooterClosed = data?.isFooterClosed ?: isFooterClosed
        isFooterScrollingEnabled = data?.isFooterScrollingEnabled ?: isFooterScrollingEnabled
        isHapticOnRequiredErrorEnabled =
            data?.isHapticOnRequiredErrorEnabled ?: isHapticOnRequiredErrorEnabled
        onMovedToMyLocation = data?.onMovedToMyLocation ?: onMovedToMyLocation
        onLocationPermissionRequested =
            data?.onLocationPermissionRequested ?: onLocationPermissionRequested
        onLocationPermissionGranted =
            data?.onLocationPermissionGranted ?: onLocationPermissionGranted
        onLoaded = data?.onLoaded ?: onLoaded
        // constraints and name come from ConstraintsHolder and merge by the same rule, where null
        // keeps the current value.
        constraints = data?.constraints ?: constraints
        name = data?.name ?: name
    }

    /**
     * The header is immutable, and bricks defaults to an empty list rather than null. Because
     * update skips the header, it changes only by direct assignment.
     */
    @Model
    class HeaderData(
        val backgroundColor: String? = null,
        val padding: Spacing? = null,
        val bricks: List<FloxBrick<*>> = emptyList()
    ) : Serializable
}
