/*
 * Asks listeners on the default greenrobot EventBus to enable the bottom navigation by posting a
 * map whose EVENT_TYPE_KEY is ENABLE_BOTTOM_NAV_EVENT. The event is only cast, never read.
 */
package com.tortadex.android.components.event.command

import com.tortadex.delta_components.model.event.step.EnableBottomNavEvent
import com.tortadex.delta_components.model.event.step.StepEvent

object EnableBottomNavEventCommand : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as EnableBottomNavEvent) {
            de.greenrobot.event.EventBus
                .getDefault()
                .post(
                    mapOf(
                        "EVENT_TYPE_KEY" to "ENABLE_BOTTOM_NAV_EVENT"
                    )
                )
        }
    }
}
