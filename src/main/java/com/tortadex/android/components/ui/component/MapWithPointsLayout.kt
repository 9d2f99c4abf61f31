/*
 * Renders a map component from bound data. onBind stores the data, sizes the view, builds marker
 * points with text drawn on their icons, configures the map view, and hands it the points or a
 * fallback initial position. Marker taps arrive over EventBus as SelectedPinClickedEvent and are
 * forwarded to the bound ActionTrigger as ON_CLICK_POINT with the item id and index. Posted
 * component events select a marker by position or id, or center the map on the last known device
 * location. componentId, data and adapter are lateinit, so the event handlers assume onBind has
 * already run.
 */
package com.tortadex.android.components.ui.component

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.getDrawableId
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.component.CenterCurrentPositionEvent
import com.tortadex.delta_components.model.component.MapSize
import com.tortadex.delta_components.model.component.MapWithPointsComponentData
import com.tortadex.delta_components.model.component.SelectMarkerToIdEvent
import com.tortadex.delta_components.model.component.SelectMarkerToPositionEvent
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.maps.MapLoadedCallback
import com.quanerex.android.maps.MapPoint
import com.quanerex.android.maps.views.MapView
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import de.greenrobot.event.EventBus

@ComponentConfiguration(
    dataType = MapWithPointsComponentData::class,
    uiType = "map_with_points_component"
)
class MapWithPointsLayout(context: Context) : FrameLayout(context),
    ComponentRenderer<MapWithPointsComponentData>, LifecycleObserver {
    /**
     * Resolved lazily from the layout inflated in init, so the first access must come after init.
     */
    private val mapViewLazy: Lazy<MapView> = lazyFindViewById(R.id.flux_components_map)
    private lateinit var componentId: String
    private lateinit var data: MapWithPointsComponentData
    /**
     * Built once per onBind from the mapPointAdapter getter; SelectMarkerToIdEvent searches its
     * points, so ids are only found after a bind.
     */
    private lateinit var adapter: MapPointCollection
    /**
     * Stays null until onBind; pin taps before then reach no listener.
     */
    private  var triggerListener: ActionTrigger? = null

    /**
     * Re-evaluated on every read; when this yields null, onBind skips the whole map configuration
     * and init call.
     */
    private val fragmentManager: FragmentManager?
        get() = when {
            context is AppCompatActivity -> (context as AppCompatActivity).supportFragmentManager
            context as? Fragment != null -> (context as AppCompatActivity).supportFragmentManager
            else -> null
        }

    /**
     * Builds a fresh collection on every read, which is why onBind reads it once into adapter.
     * Each point's index in data.points becomes its position, so points [A, B] give positions 0
     * and 1 and put the first map point at A.
     */
    private val mapPointAdapter: MapPointCollection
        get() {
            val mapPoints = data.points?.mapIndexed { index, point ->
                val resources = context.resources
                // Pixel text sizes for the unselected and selected markers.
                val defaultDynamicSize = resources.getDimensionPixelSize(R.dimen.components_map_marker_text_size)
                val selectedDynamicDynamicSize = resources.getDimensionPixelSize(R.dimen.components_map_marker_selected_text_size)

                // Looks the icon up by name; a non-positive drawable id is treated as missing, and
                // the default unselected pin is used instead.
                val bitmapsDefault = OnboardingDataSource.getBitmap(
                    context,
                    context.getDrawableId(point.markerUnselected?.icon)
                        .takeIf { it > 0 }
                        ?: R.drawable.components_map_pin_unselected_default_dynamic
                )!!

                // The copy is mutable so the text can be drawn onto it. Text is added only when
                // the unselected marker has text, in colorText (white when absent) at the
                // unselected size, with its offsets passed through.
                val defaultIcon = bitmapsDefault.copy(Bitmap.Config.ARGB_8888, true).apply {
                    point.markerUnselected?.text?.run {
                        com.google.firebase.ml.modeldownloader.internal.MergedBase.r(
                            context,
                            this@apply,
                            this,
                            point.markerUnselected?.colorText?.let { Color.parseColor(it) } ?: Color.WHITE,
                            defaultDynamicSize.toFloat(),
                            point.markerUnselected?.verticalTextOffset,
                            point.markerUnselected?.horizontalTextOffset
                        )
                    }
                }

                // Same lookup for the selected icon, falling back to the default selected pin and
                // using the selected text size.
                val bitmapsSelected = OnboardingDataSource.getBitmap(
                    context,
                    context.getDrawableId(point.markerSelected?.icon)
                        .takeIf { it > 0 }
                        ?: R.drawable.components_map_pin_selected_default_dynamic
                )!!

                val selectedIcon = bitmapsSelected.copy(Bitmap.Config.ARGB_8888, true).apply {
                    point.markerSelected?.text?.run {
                        com.google.firebase.ml.modeldownloader.internal.MergedBase.r(
                            context,
                            this@apply,
                            this,
                            point.markerSelected?.colorText?.let { Color.parseColor(it) } ?: Color.WHITE,
                            selectedDynamicDynamicSize.toFloat(),
                            point.markerSelected?.verticalTextOffset,
                            point.markerSelected?.horizontalTextOffset
                        )
                    }
                }

                // The builder chain returns the base type, so it is cast back to keep the id and
                // index that a tap reports.
                MapPointWithPosition(
                    id = point.id,
                    position = index
                )
                    .setLatitude(point.latitude)
                    .setLongitude(point.longitude)
                    .setDefaultIcon(defaultIcon)
                    .setSelectedIcon(selectedIcon) as MapPointWithPosition
            }.orEmpty()

            // With no points, or null points, the first map point is null; onBind may later fill
            // it from initPosition.
            val firstMapPoint = if (mapPoints.isEmpty()) {
                null
            } else {
                mapPoints.first().let {
                    MapPoint(it.latitude, it.longitude)
                }
            }
            return MapPointCollection(mapPoint = firstMapPoint, points = mapPoints)
        }

    /**
     * Fills the parent by default; a mapSize in the bound data later overrides only the height.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.components_component_map_with_points, this)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Reassigning layoutParams makes the view lay out again. The float is truncated, so 180.7f
     * becomes 180.
     */
    private fun setMapSize(sizePixel: Float) {
        val params: ViewGroup.LayoutParams = layoutParams
        params.height = sizePixel.toInt()
        layoutParams = params
    }

    /**
     * Data is stored first because the size, listener, adapter and load callback all read it. The
     * map is configured only when a fragment manager exists, and the points are handed over after
     * that.
     */
    override fun onBind(
        componentId: String,
        componentData: MapWithPointsComponentData,
        triggerListener: ActionTrigger
    ) {
        this.componentId = componentId
        this.data = componentData

        componentData.mapSize?.let {
            val resources = context.resources
            val sizePx = when (it) {
                MapSize.SMALL -> resources.getDimension(R.dimen.components_map_size_small)
                MapSize.MEDIUM -> resources.getDimension(R.dimen.components_map_size_medium)
                MapSize.LARGE -> resources.getDimension(R.dimen.components_map_size_large)
                // -1 is MATCH_PARENT once applied as the layout height
                MapSize.FULL -> -1f
            }
            setMapSize(sizePx)
        }

        // The camera-move listener is installed only when the data declares an ON_TOUCH_MAP event.
        // It receives the trigger, the id and that event.
        componentData.postableEvents?.get(ON_TOUCH_MAP_EVENT)?.let {
            getMapView().setCameraMoveListener(MapMarkerInfo(triggerListener, componentId, it))
        }

        this.triggerListener = triggerListener
        adapter = mapPointAdapter
        // Zoom defaults to 16 and the minimum cluster size to 2 when the data leaves them null.
        fragmentManager?.let { fragmentManager ->
            getMapView()
                .setMapItemsType(1)
                .setZoom(data.initialZoom ?: DEFAULT_ZOOM)
                .setDisableCards(true)
                .setMinClusterSize(data.minClusterSize ?: DEFAULT_MIN_CLUSTER_SIZE)
                .setDissolveClusterMarker(true)
                .setMapLoadedCallback(object : MapLoadedCallback {
                    // The my-location layer follows locationUserEnable, staying off when it is
                    // null, and the built-in location button is kept hidden. Zoom controls depend
                    // only on zoomControllers, not on permissions.
                    override fun onMapLoaded() {
                            // Both location permissions must be granted.
                            // Otherwise the my-location layer stays off.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            ) {
                                getMapView().setMyLocationEnabled(data.locationUserEnable ?: false)
                                getMapView().getUiSettings()?.setMyLocationButtonEnabled(
                                        false
                                    )
                            }

                            if(data.zoomControllers) {
                                getMapView().enableZoomInOutUiController()
                            }

                    }

                })
                .init(fragmentManager)
        }

        // With points, the adapter is set as is. With none, the map gets an adapter only when
        // initPosition exists, and then centers on that position; otherwise no adapter is set.
        if (adapter.pointCount > 0) {
            getMapView().setMapPointAdapter(adapter)
        } else {
            data.initPosition?.run {
                adapter.mapPoint =
                    MapPoint(
                        data.initPosition!!.latitude,
                        data.initPosition!!.longitude
                    )
                getMapView().setMapPointAdapter(adapter)
                getMapView().notifyDataSetChanged()
            }
        }

    }

    private fun getMapView(): MapView {
        return mapViewLazy.value
    }

    /**
     * Received through EventBus only while registered. Tapping the second point with id "x"
     * triggers ON_CLICK_POINT with item_id "x" and position "1". Nothing is sent if the point type
     * differs, no ON_CLICK_POINT event is configured, or no listener is bound.
     */
    fun onEvent(selectedPinClickedEvent: MapView.SelectedPinClickedEvent) {
        (selectedPinClickedEvent.point as? MapPointWithPosition)?.let { point ->
            data.postableEvents?.get(ON_CLICK_POINT_EVENT)?.let {
                triggerListener?.let { listener ->
                    listener.trigger(
                        EventTrigger(
                            componentId,
                            it,
                            mapOf(
                                Pair("item_id", point.id),
                                Pair("position", point.position.toString())
                            )
                        )
                    )
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The check avoids registering twice, which EventBus treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Unregisters on stop rather than pause, so taps are still forwarded while the screen is
        // paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onEventPosted(view: View, event: ComponentEvent?, dynamicValues: Map<String, Any?>?) {
        super.onEventPosted(view, event, null)
        when (event) {
            is SelectMarkerToPositionEvent -> {
                // The event's own position wins; otherwise dynamicValues "position" is parsed.
                // With position null and dynamicValues {"position": 2}, marker 2 is selected, and
                // an unparsable value does nothing.
                val position = event.position?.toIntOrNull()
                    ?: dynamicValues?.get("position")?.toString()?.toIntOrNull() ?: return
                getMapView().onPageSelected(position)
            }
            is SelectMarkerToIdEvent -> {
                // The event's itemId wins over dynamicValues "item_id". An id that no point in
                // adapter.points has is ignored.
                val itemId = event.itemId ?: dynamicValues?.get("item_id")?.toString() ?: return
                val index = adapter.points.indexOfFirst {
                    it.id == itemId
                }
                if (index == -1) return
                getMapView().onPageSelected(index)
            }
            is CenterCurrentPositionEvent -> {
                // The last known location can be null, and moveCameraToLocation then leaves the
                // camera where it is.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    LocationServices.getFusedLocationProviderClient(context)
                        .lastLocation
                        .addOnSuccessListener { location: Location? ->
                            moveCameraToLocation(location)
                        }
                }
            }
        }
    }

    private fun moveCameraToLocation(location: Location?) {
        location?.run {
            getMapView().animateCameraToLocation(
                LatLng(latitude, longitude)
            )
        }
    }

    override fun getType(): Class<MapWithPointsComponentData> {
        return MapWithPointsComponentData::class.java
    }

    /**
     * The event keys are looked up in the data's postableEvents map.
     */
    companion object {
        const val ON_TOUCH_MAP_EVENT = "ON_TOUCH_MAP"
        const val ON_CLICK_POINT_EVENT = "ON_CLICK_POINT"

        const val DEFAULT_ZOOM = 16f
        const val DEFAULT_MIN_CLUSTER_SIZE = 2
    }
}
