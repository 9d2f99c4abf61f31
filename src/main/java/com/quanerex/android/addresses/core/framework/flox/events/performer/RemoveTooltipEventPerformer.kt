/*
 * Removes a tooltip overlay from the fragment that getFragmentAt(-1) returns from the activity's
 * fragment manager. The event data gives the tooltip id, and removal goes through
 * FloxFragment.removeOverlayItemByTag.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.RemoveTooltipEventData
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import kotlin.jvm.internal.getFragmentAt

@FloxPerformer(dataType = RemoveTooltipEventData::class, key = "remove_tooltip")
internal class RemoveTooltipEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Null data throws IllegalArgumentException, and data of another type fails the cast.
        val data = requireNotNull(event.data) {
            "The remove tooltip event performers require the data to be not null."
        } as RemoveTooltipEventData

        (
            flox.activity!!.supportFragmentManager
                .getFragmentAt(-1) as? FloxFragment
            )
            ?.removeOverlayItemByTag(data.id!!, true)

        // If that fragment is not a FloxFragment, the safe cast yields null, nothing is removed,
        // and onFinish is still called.
        callback?.onFinish()
    }
}
