/*
 * Event that reports the address chosen in the list. A null value is passed on unchanged.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import com.quanerex.android.addresses.core.model.AddressModel

data class OnAddressesSelected(val address: AddressModel?) : AddressesListView.Event()
