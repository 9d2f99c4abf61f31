/*
 * Forwards a selected address to listeners of the list view topic. The address model from the
 * event data is put in a Bundle under "ADDRESSES_MODEL" and published through DispatcherRegistry.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.OnSelectedAddressEventData
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import kotlin.jvm.internal.model

@FloxPerformer(dataType = OnSelectedAddressEventData::class, key = "on_selected_address")
class OnSelectedAddressesEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        val data = requireNotNull(event.data) {
            "The on selected address performer require the data to be not null."
        } as OnSelectedAddressEventData
        val bundle = Bundle().apply {
            // When the data has no address, null is stored under the key. The message is still
            // published, so receivers must handle a missing model.
            putSerializable("ADDRESSES_MODEL", data.address?.model)
        }
        // The same topic also carries the address count from RegisterAndRenderListEventPerformer,
        // under a different key.
        DispatcherRegistry.publish("ON_EVENTS_LIST_VIEW_TOPIC", bundle)
        callback?.onFinish()
    }
}
