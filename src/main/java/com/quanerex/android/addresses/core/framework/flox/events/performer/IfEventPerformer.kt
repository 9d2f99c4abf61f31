/*
 * Branches a flow on a condition evaluated against the current Flox and runs either the onTrue or
 * the onFalse event list.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.IfEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = IfEventData::class, key = "if")
internal class IfEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        val data = requireNotNull(event.data) {
            "The if event performer require the data to be not null."
        } as IfEventData

        // evaluate can return null, and a null result runs neither branch.
        val condition = data.condition.evaluate(flox)

        if (condition != null) {
            val events = if (condition) {
                data.onTrue
            } else {
                data.onFalse
            }
            // A branch left null is skipped. For example, a true condition with a null onTrue
            // performs nothing and still reaches onFinish.
            if (events != null) {
                flox.performEvents(events)
            }
        }

        callback?.onFinish()
    }
}
