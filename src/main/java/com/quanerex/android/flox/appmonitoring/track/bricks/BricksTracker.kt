package com.quanerex.android.flox.appmonitoring.track.bricks

import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.flox.appmonitoring.sender.AppMonitoringSender
import com.quanerex.android.flox.appmonitoring.sender.FloxAppMonitoringSender
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

internal class BricksTracker() {

    val remoteConfiguration = KeepniteFlags

    val appMonitoringSender: AppMonitoringSender =
        FloxAppMonitoringSender(RemediesViewUtils.SINGLETON)

    /**
     * Collects the type of a brick followed by the types of all its inner bricks.
     *
     * @param brick The brick to inspect
     * @return The brick types
     */
    fun collectBrickTypes(brick: FloxBrick<*>): List<String> = mutableListOf<String>().apply {
        // A null bricks list adds nothing, so a leaf yields only its own type.
        brick.bricks?.forEach { innerBrick ->
            addAll(collectBrickTypes(innerBrick))
        }
    }.toMutableList().apply {
        // Prepending after the recursion gives pre-order, so A with children B(C) and D yields [A,
        // B, C, D].
        add(0, brick.type!!)
    }.toList()
}
