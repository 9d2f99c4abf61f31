/*
 * Event that asks the list view to open the address form with the given data.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData

data class OnAddressesFormFlowStartRequested(val data: StartFormFlowEventData) : AddressesListView.Event()
