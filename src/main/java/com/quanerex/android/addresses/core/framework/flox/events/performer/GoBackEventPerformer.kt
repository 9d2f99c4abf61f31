/*
 * Handles "addresses_go_back" by asking the hosting activity to go back. The event data is never
 * read, which is why the registration accepts Any.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = Any::class, key = "addresses_go_back")
internal class GoBackEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // With no activity attached nothing happens, but onFinish is still called.
        flox.activity?.onBackPressed()
        callback?.onFinish()
    }
}
