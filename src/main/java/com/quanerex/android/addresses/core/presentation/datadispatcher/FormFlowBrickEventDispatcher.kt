package com.quanerex.android.addresses.core.presentation.datadispatcher

import android.os.Bundle
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFormFlowFinishedEvent
import com.quanerex.android.data_dispatcher.core.EventSubscriber
import com.quanerex.android.data_dispatcher.core.ThreadMode

/**
 * EventSubscriber used to notify when a Form Flow Brick was finished and the response must be processed
 *
 * @property callback callback to be invoked when the event is received
 */
internal class FormFlowBrickEventDispatcher(
    private val callback: (event: AddressesFormFlowFinishedEvent) -> Unit
) :
    EventSubscriber {

    /**
     * Dispatch AddressesFormFlowFinishedEvent event based on [bundle]
     * @param bundle bundle received by this subscriber
     */
    override fun onEvent(bundle: Bundle) {
        // A missing key or a value of another type both become null through the safe cast, never
        // an exception.
        val response =
            bundle.getSerializable("ADDRESSES_FORM_FLOW_RESPONSE_EXTRA") as? AddressesFloxFlow.Response
        val initialBrickId = bundle.getString("ADDRESSES_FORM_FLOW_INITIAL_BRICK_ID_EXTRA")
        // The callback runs only when both the response and the initial brick id are present.
        // Otherwise the bundle is ignored without notice.
        if (initialBrickId != null && response != null) {
            callback(
                AddressesFormFlowFinishedEvent(initialBrickId = initialBrickId, response = response)
            )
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
