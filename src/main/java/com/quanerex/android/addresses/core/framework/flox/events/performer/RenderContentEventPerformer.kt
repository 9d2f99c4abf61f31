/*
 * Forwards a "render content" event to the screen hosting the flox. For a FloxRenderActivity, it
 * emits OnRenderContentReceived on the shared EventFlowHolder flow. For any other context, it
 * publishes the flox and brick ids as Bundle extras on a dispatcher topic. Either way, the current
 * focus is cleared first and the callback finishes straight after dispatch.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.presentation.floxrender.FloxRenderActivity
import com.quanerex.android.addresses.core.presentation.floxrender.eventflow.EventFlowHolder
import com.quanerex.android.addresses.core.presentation.floxrender.eventflow.OnRenderContentReceived
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.RenderEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@FloxPerformer(dataType = RenderEventData::class, key = "render_content")
class RenderContentEventPerformer : Performer {

    override fun perform(flox: Flox,
                         event: FloxEvent<*>,
                         callback: PerformerCallback?) {
        // A null data value throws, and a non-null value of another type fails the cast, so only
        // RenderEventData goes further.
        val eventData = event.data as RenderEventData? ?: throw IllegalArgumentException("The render content event performer require the data to be not null.")
        (flox.currentContext as? AppCompatActivity)?.currentFocus?.clearFocus()
        if (flox.currentContext is FloxRenderActivity) {
            // emit suspends, so it runs in a new main-dispatcher coroutine and perform returns
            // before the emission happens.
            CoroutineScope(Dispatchers.Main).launch {
                EventFlowHolder.mutableEvents.emit(
                    OnRenderContentReceived(flox.id, eventData.brickId!!)
                )
            }
        } else {
            // brickId may be null on this path, while the activity path needs it non-null;
            // subscribers read these exact key names.
            val extras = Bundle().apply {
                putString("FLOX_ID_EXTRA", flox.id)
                putString("BRICK_ID_EXTRA", eventData.brickId)
            }
            DispatcherRegistry.publish("CONTENT_ARRIVED_TOPIC", extras)
        }
        // Runs synchronously on both paths, before any subscriber or collector has seen the
        // content.
        callback?.onFinish()
    }
}
