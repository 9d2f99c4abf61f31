/*
 * Carries a finished form flow's result, so AddressesFloxActivity pops its back stack to
 * initialBrickId and then passes response to handleResponse.
 */
package com.quanerex.android.addresses.core.presentation.view.core

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow

/**
 * Represents an [AddressesFloxView.Event] for when a flow has finished.
 */
internal data class AddressesFormFlowFinishedEvent(
    val initialBrickId: String,
    val response: AddressesFloxFlow.Response
) : AddressesFloxView.Event() {

    /**
     * Replaces the data class's default text with a name that starts OnAddressesFormFlowFinished.
     */
    override fun toString(): String =
        "OnAddressesFormFlowFinished(initialBrickId=$initialBrickId, response=$response)"
}
