/*
 * Asks the offline module to try syncing its pending data by dispatching, on the
 * OFFLINE_TOPIC_NAME topic of DispatcherRegistry, a Bundle whose ACTION_TYPE entry is TRY_SYNC.
 * Nothing is read from the event itself.
 */
package com.tortadex.android.components.event.command

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.TrySyncPendingDataOfflineModuleEvent

/**
 * Command responsible for processing [TrySyncPendingDataOfflineModuleEvent].
 */
object TrySyncPendingDataOfflineModuleEventCommand : StepEventCommand {

    /**
     * These constants name the dispatch topic, the bundle key and the action value sent under it.
     */
    const val OFFLINE_TOPIC_NAME = "OFFLINE_TOPIC_NAME"
    const val ACTION_TYPE = "ACTION_TYPE"
    const val SYNC_PENDING_DATA = "TRY_SYNC"

    override fun execute(event: StepEvent, stepState: Map<String, Any?>?) {
        // The cast only checks the event type; any other StepEvent throws ClassCastException.
        event as TrySyncPendingDataOfflineModuleEvent
        val bundle = Bundle()
        bundle.putString(ACTION_TYPE, SYNC_PENDING_DATA)
        DispatcherRegistry.dispatch(OFFLINE_TOPIC_NAME, bundle)
    }
}
