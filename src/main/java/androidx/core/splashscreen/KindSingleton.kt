package androidx.core.splashscreen

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction
import com.tortadex.driver.ScreenIdentifier
import com.tortadex.driver.step.scanner.util.QRTracker

/**
 * A merged class of stateless singletons told apart by kind. b_3 (kind 2) and c (kind 1) are the
 * two screen groups of LayoutActivityRegistry: BaseApplication registers the base screens with b_3
 * and MainApplication the application's own screens with c. d (kind 3) is the map component's
 * click listener. i (kind 4) is the request bus's default delivery style (BusDefaults), a value
 * that only stands for itself. f (kind 5) is the on-demand resources' update check that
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
        val b_3 = KindSingleton(2)

        @JvmField
        val c = KindSingleton(1)

        @JvmField
        val d = KindSingleton(3)

        @JvmField
        val i = KindSingleton(4)

        @JvmField
        val f = KindSingleton(5)
    }
}
