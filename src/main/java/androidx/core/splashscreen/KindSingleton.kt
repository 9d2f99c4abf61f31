package androidx.core.splashscreen

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction
import com.tortadex.driver.ScreenIdentifier
import com.tortadex.driver.step.scanner.util.QRTracker

/**
 * A merged class of stateless singletons told apart by kind. [baseScreens] (kind 2) and [appScreens]
 * (kind 1) are the two screen groups of LayoutActivityRegistry: BaseApplication registers the base
 * screens with [baseScreens] and MainApplication the application's own screens with [appScreens].
 * [mapClickListener] (kind 3) is the map component's click listener. [defaultDelivery] (kind 4) is
 * the request bus's default delivery style (BusDefaults), a value that only stands for itself.
 * [resourceUpdateCheck] (kind 5) is the on-demand resources' update check that
 * RemoteResources registers at configuration: [execute] looks for resources updated since the last
 * search, under the same keys as the images cache version change (ViewUtils).
 */
class KindSingleton(@JvmField val kind: Int) : ScreenIdentifier, GoogleMap.OnMapClickListener, PipelineAction {

    /** The map component shows a map that a click does not change. */
    override fun onMapClick(point: LatLng) {
    }

    /** The update check (kind 5); no other kind is a pipeline action. */
    override fun execute(pipeline: Pipeline) {
        check(kind == 5) { "No pipeline action $kind" }
        QRTracker(
            "com.quanerex.android.on.demand.resources.kvs.storage#on_demand_updated_at",
            "com.quanerex.android.on.demand.resources.kvs.storage#on_demand_cache_expires_on"
        ).execute(pipeline)
    }

    companion object {
        @JvmField
        val baseScreens = KindSingleton(2)

        @JvmField
        val appScreens = KindSingleton(1)

        @JvmField
        val mapClickListener = KindSingleton(3)

        @JvmField
        val defaultDelivery = KindSingleton(4)

        @JvmField
        val resourceUpdateCheck = KindSingleton(5)
    }
}
