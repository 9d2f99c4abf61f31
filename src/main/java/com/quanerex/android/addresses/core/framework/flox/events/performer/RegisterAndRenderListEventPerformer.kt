/*
 * Registers and renders a list by delegating to a RegisterAndRenderContentEventPerformer, then
 * publishes the list's address count on the list view topic. RegisterAndRenderListData is passed
 * where RegisterAndRenderData is expected, so it must be a subtype of it.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.RegisterAndRenderListData
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
import com.quanerex.android.flox.engine.tracking.FloxTracking

/**
 * This perform will handle the registration and rendering of a complete list.
 */
@FloxPerformer(dataType = RegisterAndRenderListData::class, key = "register_and_render_list")
class RegisterAndRenderListEventPerformer : RegisterAndShowPerformer() {
    /**
     * Shared delegate that builds the render event in buildEvent and does the registration in
     * perform.
     */
    private val renderContentPerformer = RegisterAndRenderContentEventPerformer()

    public override fun buildEvent(data: RegisterAndShowData, tracking: FloxTracking?): FloxEvent<*> {
        // The cast fails with ClassCastException if the data is any other RegisterAndShowData.
        return renderContentPerformer.createRenderEvent((data as RegisterAndRenderListData), tracking)
    }

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Re-dispatches the same event as a content registration, then publishes the list size
        renderContentPerformer.perform(
            flox,
            FloxEventBuilder().apply {
                // The copy keeps the original id, tracking and data and changes only the name,
                // which becomes the content performer's key.
                id = event.id
                tracking = event.tracking
                data = event.data
            }.withName(RegisterAndRenderContentEventPerformer::class.floxPerformer().key),
            callback,
        )
        val bundle = Bundle().apply {
            // Missing data or a null addressesCount publishes 0.
            putInt("ADDRESSES_COUNT_EXTRA", (event.data as RegisterAndRenderListData?)?.addressesCount ?: 0)
        }
        // The count is published only after the delegate's perform has returned.
        DispatcherRegistry.publish("ON_EVENTS_LIST_VIEW_TOPIC", bundle)
        callback?.onFinish()
    }
}
