/*
 * Lets code inject behaviour into a flow. The event data carries a runnable, and perform runs it
 * synchronously.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.ProgrammaticEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = ProgrammaticEventData::class, key = "programmatic_event")
class ProgrammaticEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        (event.data as ProgrammaticEventData?)?.runnable?.run()
        callback?.onFinish()
    }
}
