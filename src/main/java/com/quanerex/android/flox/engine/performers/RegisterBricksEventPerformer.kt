package com.quanerex.android.flox.engine.performers

import com.quanerex.android.flox.appmonitoring.model.FloxBricksRecord
import com.quanerex.android.flox.appmonitoring.track.bricks.BricksTracker
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.RegisterBricksEventData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.utils.FloxCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers the bricks of a "register_bricks" event in the flox datasource and then, on the main
 * dispatcher, sends their types to app monitoring when the remote flag allows it.
 */
class RegisterBricksEventPerformer : Performer {

    internal var bricksTracker: BricksTracker = BricksTracker()

    /** Created once per performer and reused for every launch in [perform]. */
    var scope: FloxCoroutineScope = FloxCoroutineScope(Dispatchers.Main)

    override fun perform(flox: Flox, floxEvent: FloxEvent<*>, performerCallback: PerformerCallback?) {
        // With no event data or no brick list, nothing is registered, the callback is not
        // completed and nothing is launched.
        val bricks: List<FloxBrick<*>> = (floxEvent.data as? RegisterBricksEventData)?.bricks ?: return
        flox.registerBricksInDatasource(bricks)
        // The callback fires before the tracking below is launched.
        performerCallback?.onFinish()
        scope.launch { trackBricks(flox, bricks) }
    }

    /**
     * Nothing is sent for an empty list or when the flag is off (default false).
     */
    private fun trackBricks(flox: Flox, bricks: List<FloxBrick<*>>) {
        if (bricks.isEmpty()) return
        val context = flox.currentContext ?: return
        if (bricksTracker.remoteConfiguration.getFlag(
                context,
                "flox_is_tracking_bricks_appMonitoring_enabled_for_android",
                false
            )
        ) {
            // One brick can yield several types; they are flattened into a single list.
            val types = bricks.map(bricksTracker::collectBrickTypes).flatten()
            FloxBricksRecord(flox.floxModule!!, types).run { bricksTracker.appMonitoringSender.send(this) }
        }
    }
}
