package com.quanerex.android.addresses.core.presentation.datadispatcher

import android.os.Bundle
import com.quanerex.android.addresses.core.presentation.view.core.NewContentArrivedEvent
import com.quanerex.android.data_dispatcher.core.EventSubscriber
import com.quanerex.android.data_dispatcher.core.ThreadMode

/**
 * EventSubscriber used to notify when a Flox Brick event arrives with its flox and brick ids
 *
 * @property callback callback to be invoked when the event is received
 */
internal class FloxBrickEventDispatcher(private val callback: (event: NewContentArrivedEvent) -> Unit) :
    EventSubscriber {

    /**
     * Dispatch NewContentArrivedEvent event based on [bundle]
     * @param bundle bundle received by this subscriber
     */
    override fun onEvent(bundle: Bundle) {
        val floxId = bundle.getString("FLOX_ID_EXTRA")
        val brickId = bundle.getString("BRICK_ID_EXTRA")
        // Both ids are required. If either key is missing, the event is dropped silently and the
        // callback never runs.
        if (floxId != null && brickId != null) {
            callback(NewContentArrivedEvent(floxId = floxId, brickId = brickId))
        }
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.CALLER
    }

    override fun engineClass(): Class<*>? {
        // Not necessary for this EventSubscriber
        return null
    }
}
