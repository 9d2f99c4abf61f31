package com.quanerex.android.addresses.core.presentation.datadispatcher

import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.view.list.AddressesListView
import com.quanerex.android.addresses.core.presentation.view.list.AddressesLoadedEvent
import com.quanerex.android.addresses.core.presentation.view.list.OnAddressesFormFlowStartRequested
import com.quanerex.android.addresses.core.presentation.view.list.OnAddressesSelected
import com.quanerex.android.data_dispatcher.core.EventSubscriber
import com.quanerex.android.data_dispatcher.core.ThreadMode

/**
 * EventSubscriber used to call [callback] when an address was selected, a form flow start was requested
 * or the list was loaded
 *
 * @property callback callback to be invoked when the event is received
 */
internal class AddressesListEventDispatcher(private val callback: (event: AddressesListView.Event) -> Unit) :
    EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        val model = bundle.getSerializable("ADDRESSES_MODEL") as? AddressModel
        val data = bundle.getSerializable("ADDRESSES_FORM_FLOW_EVENT_DATA_EXTRA") as? StartFormFlowEventData
        // getInt returns 0 when the key is absent, so a bundle with none of these extras reports 0
        // addresses loaded.
        val addressesCount = bundle.getInt("ADDRESSES_COUNT_EXTRA")
        // Branch order sets priority: a selected model wins over form flow data, and the loaded
        // event is the fallback, so the callback always runs.
        val event = when {
            model != null -> OnAddressesSelected(model)
            data != null -> OnAddressesFormFlowStartRequested(data)
            else -> AddressesLoadedEvent(addressesCount)
        }


        callback(event)
    }

    override fun threadMode() = ThreadMode.CALLER

    override fun engineClass(): Class<*>? {
        // Not necessary for this EventSubscriber
        return null
    }
}
