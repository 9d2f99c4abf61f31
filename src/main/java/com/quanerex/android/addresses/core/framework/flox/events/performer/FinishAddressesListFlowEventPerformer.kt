/*
 * Publishes the result of the addresses list flow. Whichever of the two finish-event data variants
 * arrives, its address is reduced to a model and bundled with the Flox configuration and the
 * extras into an AddressesFloxFlow.Response on the list flow topic.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishAddressesListFlowEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishedAddressesListFlowFromFormEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishedAddressesListFlowFromListEventData
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import kotlin.jvm.internal.model

/**
 *  Handler of the default finished event for the addresses list flow.
 */
@FloxPerformer(dataType = FinishAddressesListFlowEventData::class, key = "finish_addresses_list_flow")
internal class FinishAddressesListFlowEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // A missing configuration ends the call silently, skipping both the publish and onFinish.
        val configuration = flox.getConfiguration() ?: return
        // Null data throws IllegalArgumentException, and data of the wrong type throws
        // ClassCastException.
        val data = requireNotNull(event.data) {
            "The finish addresses list flow performer require the data to be not null."
        } as FinishAddressesListFlowEventData
        // This when has no else branch, so it compiles only if FinishAddressesListFlowEventData is
        // sealed and these two cases cover it. Form data already holds the model, while list data
        // needs .model.
        val addressModel = when (data) {
            is FinishedAddressesListFlowFromFormEventData -> data.address
            is FinishedAddressesListFlowFromListEventData -> data.address.model
        }
        DispatcherRegistry.publish(
            "ON_EVENT_LIST_FLOW_TOPIC",
            Bundle().apply {
                // The response goes under the same extra key the form flow uses, but on a
                // different topic, so subscribers tell the two flows apart by topic.
                putSerializable(
                    "ADDRESSES_FORM_FLOW_RESPONSE_EXTRA",
                    AddressesFloxFlow.Response(
                        configuration = configuration,
                        address = addressModel,
                        extras = data.extras.orEmpty(),
                    ),
                )
            },
        )
        callback?.onFinish()
    }
}
