package com.quanerex.android.addresses.core.presentation.datadispatcher

import android.os.Bundle
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.list.OnAddressesListFlowFinished
import com.quanerex.android.data_dispatcher.core.EventSubscriber
import com.quanerex.android.data_dispatcher.core.ThreadMode

/**
 * EventSubscriber used to call [callback] when a flow response for the addresses list arrives
 *
 * @property callback callback to be invoked when the event is received
 */
internal class FormFlowResponseListDispatcher(
    private val callback: (event: OnAddressesListFlowFinished) -> Unit
): EventSubscriber {
    /**
     * No brick id is needed here. The response alone decides whether the callback runs.
     */
    override fun onEvent(bundle: Bundle) {
        // The safe cast turns an absent or wrongly typed extra into null, which skips the
        // callback.
        val response =
            bundle.getSerializable("ADDRESSES_FORM_FLOW_RESPONSE_EXTRA") as? AddressesFloxFlow.Response
        if (response != null) {
            callback(
                OnAddressesListFlowFinished(response)
            )
        }
    }
    override fun engineClass(): Class<*>? = null
    override fun threadMode() = ThreadMode.CALLER
}
