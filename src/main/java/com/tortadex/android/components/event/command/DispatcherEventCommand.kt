/*
 * Forwards a DispatcherEvent to DispatcherRegistry. It copies the event's string map into a fresh
 * Bundle and posts it to the event's topic, using postSticky when isSticky is set and post
 * otherwise. eventData is never read.
 */
package com.tortadex.android.components.event.command

import android.os.Bundle
import com.tortadex.delta_components.model.event.step.DispatcherEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry

object DispatcherEventCommand : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as DispatcherEvent) {
            val bundle = Bundle()
            for ((key, value) in this.bundle) {
                bundle.putString(key, value)
            }

            if (this.isSticky) {
                DispatcherRegistry.postSticky(this.topicName, bundle)
            } else {
                DispatcherRegistry.post(this.topicName, bundle)
            }
        }
    }
}
