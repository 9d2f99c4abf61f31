/*
 * Shows a map component with one marker at a bound coordinate, plus an optional accuracy warning
 * and an optional action button. onBind stores the coordinates, click events and listener, sets up
 * the button and warning views, and then calls setUpMapIfNeeded. That method asks for the
 * GoogleMap asynchronously, but only when Play services are available and no map is held yet. Once
 * the map has loaded, setUpMarker places the marker, moves the camera and the map view is shown.
 * The annotated lifecycle methods forward host lifecycle events to the MapView, so the view must
 * be registered as a lifecycle observer for the map to run.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.tortadex.android.charlie_toolkit.extension.getDrawableId
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.loadImage
import com.tortadex.android.charlie_toolkit.extension.setTextOrHide
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import com.tortadex.delta_components.model.component.StaticMapComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R

@ComponentConfiguration(
    dataType = StaticMapComponentData::class,
    uiType = "static_map_component"
)
public class StaticMapComponentLayout : ConstraintLayout, ComponentRenderer<ComponentDataProtocol>, LifecycleObserver {

    public constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.components_static_map_view, this)

        // The dimension resource sets a fixed height in pixels, while the width matches the
        // parent.
        val size = context.resources.getDimensionPixelSize(R.dimen.components_static_map_size)

        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, size)
    }

    private val mapView by lazyFindViewById<MapView>(R.id.flux_components_map_view)
    private val accuracyWarningTitleView by lazyFindViewById<TextView>(R.id.melidriver_component_map_accuracy_warning_text_view)
    private val warningViewGroup by lazyFindViewById<Group>(R.id.flux_components_accuracy_warning_group)
    private val showIndicationsAction by lazyFindViewById<ImageView>(R.id.melidriver_show_indications_action)

    /**
     * Stays null until the getMapAsync callback runs. Once it is set, later binds skip the map
     * request.
     */
    public var map: GoogleMap? = null

    internal var id: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * The map click listener reads this at tap time, so a rebind with a new event takes effect
     * without registering the listener again.
     */
    var clickEvent: String? = null

    var triggerListener: ActionTrigger? = null

    override fun getType(): Class<StaticMapComponentData> = StaticMapComponentData::class.java

    private fun setUpMap(markerIcon: String) {
        map?.mapType = GoogleMap.MAP_TYPE_NORMAL
        map?.uiSettings?.isMapToolbarEnabled = false
        // The tapped position is ignored. An event fires only when clickEvent is non-null, and it
        // is sent with the bound id.
        map?.setOnMapClickListener { latLng: LatLng? ->
            clickEvent?.let { event -> triggerListener?.onAutomaticEvent(event, id) }
        }
        // Placing the marker waits for the map to finish loading, so the map view becomes visible
        // only after the marker and camera are set.
        map?.setOnMapLoadedCallback {
            setUpMarker(markerIcon)
            mapView.show()
        }
    }

    private fun setUpMapIfNeeded(markerIcon: String) {
        // Without Play services, no map is requested and the view is made INVISIBLE, so it keeps
        // its laid-out space.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            // When a map is already held, this path does nothing more, so a second onBind does not
            // place the marker again from here.
            if (map == null) {
                mapView.getMapAsync { thisMap ->
                    map = thisMap
                    if (map != null) {
                        setUpMap(markerIcon)
                    }
                }
            }
        } else
            mapView.visibility = View.INVISIBLE
    }

    /**
     * Expects onBind to have set latitude and longitude and expects map to be non-null. The load
     * callback and showMapWithMarker run it only after both hold.
     */
    private fun setUpMarker(markerIcon: String) {
        val options: MarkerOptions = MarkerOptions()
            .position(
                LatLng(
                    latitude!!,
                    longitude!!
                )
            )

        // A resolved id of 0 or below falls back to the default pin, so an icon name that resolves
        // to 0 draws maps_pin_center.
        val icon = context.getDrawableId(markerIcon).run {
            if (this > 0) this else R.drawable.maps_pin_center
        }

        val markerBitmap = OnboardingDataSource.loadBitmap(context, icon)

        options.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap!!))

        // Clearing first means repeated calls leave at most one marker on the map.
        map!!.clear()

        // The pin is added only while the warning group's visibility is GONE. When the warning is
        // visible, the camera still centres on the point but no marker is drawn.
        if (warningViewGroup.visibility == View.GONE)
            map?.addMarker(options)

        // Zoom level 16 is centred on the marker position, whether or not the marker was added.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(options.position, 16f))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @JvmName("onCreate")
    public fun onCreate() {
        // A null bundle means no saved map state is restored.
        mapView.onCreate(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @JvmName("onResume")
    public fun onResume() {
        mapView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @JvmName("onPause")
    public fun onPause() {
        mapView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @JvmName("onDestroy")
    public fun onDestroy() {
        mapView.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @JvmName("onStop")
    public fun onStop() {
        mapView.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @JvmName("onStart")
    public fun onStart() {
        mapView.onStart()
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Any other data type makes this cast throw.
        data as StaticMapComponentData

        this.triggerListener = triggerListener
        // Missing coordinates become 0.0, so data without latitude or longitude centres the map on
        // (0.0, 0.0).
        this.latitude = data.latitude ?: 0.0
        this.longitude = data.longitude ?: 0.0
        this.id = id
        this.clickEvent = data.postableEvents?.get("ON_CLICK")

        // A listener is set only when the ON_BUTTON_CLICK key exists. It sends that event with the
        // bound id.
        data.postableEvents?.get("ON_BUTTON_CLICK")?.let { buttonEvent ->
            showIndicationsAction.setOnClickListener {
                triggerListener.onAutomaticEvent(buttonEvent, id)
            }
        }

        if (data.buttonImage != null) {
            showIndicationsAction.show()
            showIndicationsAction.loadImage(data.buttonImage!!)
        } else
            showIndicationsAction.hide()

        // The warning visibility must be decided before the map loads, because setUpMarker reads
        // it to decide whether to draw the pin.
        if (data.warningText != null) {
            warningViewGroup.show()
            accuracyWarningTitleView.setTextOrHide(data.warningText)
        } else
            warningViewGroup.hide()

        // Runs last so that the coordinates, events and warning state are already stored when the
        // map callbacks use them.
        setUpMapIfNeeded(data.markerIcon)
    }

    public companion object {
        public const val DEFAULT_INDEX: Int = 0

        /** Once the map has loaded: places the marker and shows the map view. */
        @JvmStatic
        fun showMapWithMarker(layout: StaticMapComponentLayout, markerIcon: String) {
            layout.setUpMarker(markerIcon)
            layout.mapView.show()
        }
    }
}
