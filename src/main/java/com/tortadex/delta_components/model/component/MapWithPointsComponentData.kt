/*
 * Data for the map-with-points component: the points to show, the initial position and zoom,
 * clustering, size and control flags, and the style, events and initial state that
 * ComponentDataProtocol and StatefulComponent require.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Every field has a default, so an empty payload still builds an instance with points set to null.
 * Only zoomControllers (false) and locationUserEnable (true) default to non-null values.
 */
@ComponentType(uiType = "map_with_points_component")
@Model
data class MapWithPointsComponentData(
    val points: List<MapPoint>? = null,
    val initPosition: Position? = null,
    val minClusterSize: Int? = null,
    val initialZoom: Float? = null,
    val mapSize: MapSize? = null,
    val zoomControllers: Boolean = false,
    val locationUserEnable: Boolean? = true,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, *>>? = null,
    override val initialState: ComponentState? = null
) : ComponentDataProtocol, StatefulComponent {
    /**
     * Names of the two events this component defines, kept as constants so callers share one
     * spelling.
     */
    companion object {
        const val EVENT_ON_CLICK_POINT = "ON_CLICK_POINT"
        const val EVENT_ON_TOUCH_MAP = "ON_TOUCH_MAP"
    }
}
