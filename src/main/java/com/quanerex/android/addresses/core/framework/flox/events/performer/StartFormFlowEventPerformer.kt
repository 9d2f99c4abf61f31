/*
 * Handles start_form_flow by wrapping the event data in a Bundle and dispatching it on a topic
 * through DispatcherRegistry.logger; the performer finishes right after the dispatch and does not
 * wait for whoever listens on that topic.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = StartFormFlowEventData::class, key = "start_form_flow")
internal class StartFormFlowEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Missing data throws before anything is dispatched, and the callback is not finished.
        val data = event.data
            as StartFormFlowEventData? ?:
            throw IllegalArgumentException("The start form flow performer require the data to be not null.")

        val bundle = Bundle()
        bundle.putSerializable("ADDRESSES_FORM_FLOW_EVENT_DATA_EXTRA", data)

        DispatcherRegistry.logger.dispatch("ON_EVENTS_LIST_VIEW_TOPIC", bundle)

        callback?.onFinish()
    }
}
