/*
 * On creation, points crash reporting at the container's module. It then gives the analytics and
 * melidata behaviours found in the same registry configurators built from the module, the tracks
 * and the container brick id.
 */
package com.quanerex.android.flox.engine.behaviours

import android.os.Bundle
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.flox.engine.tracking.AnalyticsConfigurator
import com.quanerex.android.flox.engine.tracking.MelidataConfigurator
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

class FloxTrackingBehaviour(
    behaviourCollection: BehaviourRegistry,
    private val floxTrackable: ContainerBehaviour
) : Behaviour() {
    /**
     * Looked up once at construction; a behaviour that is not found stays null, and its
     * configuration is then skipped.
     */
    private val analyticsBehaviour = behaviourCollection.findBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?
    private val melidataBehaviour = behaviourCollection.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?

    override fun onCreate(savedInstanceState: Bundle?) {
        CrashReporter.setContext(floxTrackable.module)
        // Without a container brick id, neither configurator is set; the melidata one also
        // receives the container's storage.
        floxTrackable.containerBrickId?.let { analyticsBehaviour?.trackable = AnalyticsConfigurator(floxTrackable.module, floxTrackable.tracks, it) }
        floxTrackable.containerBrickId?.let { melidataBehaviour?.configuration = MelidataConfigurator(floxTrackable.module, floxTrackable.tracks, it, floxTrackable.storage) }
    }
}
