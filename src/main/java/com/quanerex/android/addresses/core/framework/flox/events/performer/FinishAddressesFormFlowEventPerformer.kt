/*
 * Ends the addresses form flow by publishing its result on a dispatcher topic. The event data
 * supplies the initial brick id, the address and the extras, and the Flox configuration is bundled
 * with them into an AddressesFloxFlow.Response.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishAddressesFormFlowEventData
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import kotlin.jvm.internal.model

@FloxPerformer(
    dataType = FinishAddressesFormFlowEventData::class,
    key = "finish_addresses_form_flow",
)
internal class FinishAddressesFormFlowEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Without a configuration the performer returns before publishing and without calling
        // onFinish, so the callback is never notified.
        val configuration = flox.getConfiguration() ?: return
        // A null payload throws IllegalArgumentException. A payload of another type fails the cast
        // with ClassCastException.
        val data = requireNotNull(event.data) {
            "The finish addresseses form flow performer require the data to be not null."
        } as FinishAddressesFormFlowEventData
        DispatcherRegistry.publish(
            "ON_EVENT_FORM_FLOW_FINISHED_TOPIC",
            Bundle().apply {
                // The initial brick id travels as its own extra next to the serialized response.
                putString("ADDRESSES_FORM_FLOW_INITIAL_BRICK_ID_EXTRA", data.initialBrickId)
                putSerializable(
                    "ADDRESSES_FORM_FLOW_RESPONSE_EXTRA",
                    AddressesFloxFlow.Response(
                        configuration = configuration,
                        address = data.address.model,
                        extras = data.extras.orEmpty(),
                    ),
                )
            },
        )
        // onFinish runs only after publish has returned.
        callback?.onFinish()
    }
}
