/*
 * Extends RegisterAndShowPerformer and replaces the event it builds with a render event for the
 * registered brick. createRenderEvent is public so that RegisterAndRenderListEventPerformer can
 * reuse it.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData
import com.quanerex.android.flox.engine.event_data_models.RenderEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
import com.quanerex.android.flox.engine.tracking.FloxTracking

/**
 * This perform will handle the registration and rendering of a brick.
 */
@FloxPerformer(dataType = RegisterAndRenderData::class, key = "register_and_render_content")
class RegisterAndRenderContentEventPerformer : RegisterAndShowPerformer() {
    public override fun buildEvent(data: RegisterAndShowData, tracking: FloxTracking?): FloxEvent<*> {
        // The cast assumes this performer only receives RegisterAndRenderData. Any other
        // RegisterAndShowData fails with ClassCastException.
        return createRenderEvent(data as RegisterAndRenderData, tracking)
    }

    public fun createRenderEvent(data: RegisterAndRenderData, tracking: FloxTracking?): FloxEvent<*> {
        val builder = FloxEventBuilder()
        // Only the brick id from the registered brick is copied into the render data.
        builder.data = RenderEventData().apply { brickId = data.getBrick().id }
        builder.tracking = tracking
        // The name is read from the FloxPerformer key of RenderContentEventPerformer, so the event
        // follows that key if it changes.
        return builder.withName(RenderContentEventPerformer::class.floxPerformer().key)
    }
}
