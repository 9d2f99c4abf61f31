package com.quanerex.android.flox.engine.performers

import com.quanerex.android.flox.appmonitoring.model.FloxBricksRecord
import com.quanerex.android.flox.appmonitoring.track.bricks.BricksTracker
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

/**
 * Sends the types of the given bricks to app monitoring when the remote flag allows it.
 */
internal class RegisterBricksEventPerformer(
    private val bricksTracker: BricksTracker,
    private val performerCallback: PerformerCallback,
) {
    /**
     * Nothing is sent for an empty list or when the flag is off (default false), but the listener
     * always completes with null, so the flow continues.
     */
    fun perform(flox: Flox, bricks: List<FloxBrick<*>>) {
        val module = flox.floxModule
        val context = flox.currentContext
        if (bricks.isNotEmpty()) {
            if (bricksTracker.remoteConfiguration.getFlag(
                    context!!,
                    "flox_is_tracking_bricks_appMonitoring_enabled_for_android",
                    false
                )
            ) {
                // One brick can yield several types; they are flattened into a single list.
                val types = bricks.map(bricksTracker::collectBrickTypes).flatten().toList()
                FloxBricksRecord(module!!, types).run { bricksTracker.appMonitoringSender.send(this) }
            }
        }
        performerCallback.listener.onComplete(null)
    }
}
