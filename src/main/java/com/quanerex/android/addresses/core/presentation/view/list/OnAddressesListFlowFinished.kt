/*
 * Event that carries the list flow's response, typed as an AddressesListActivity.Event.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow

data class OnAddressesListFlowFinished(val response: AddressesFloxFlow.Response) : AddressesListActivity.Event()
