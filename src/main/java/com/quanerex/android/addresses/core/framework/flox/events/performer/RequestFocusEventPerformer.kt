/*
 * Moves focus to a brick named by the event, found through AddressesFloxUtils, and acts only when
 * its view exists and is VISIBLE. A view that already holds the activity's focus is scrolled into
 * view rather than refocused, and the removeFocusOnFinished flag then drops focus in the same
 * call.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestFocusEventData
import com.quanerex.android.addresses.core.presentation.widgets.extensions.smoothScrollToView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = RequestFocusEventData::class, key = "request_focus")
class RequestFocusEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Null data throws, and data of another type fails the cast.
        val eventData = event.data as RequestFocusEventData? ?: throw IllegalArgumentException("The request focus event performers require the data to be not null.")

        AddressesFloxUtils
            .findBrickView(flox, eventData.brickId)
            ?.takeIf { it.visibility == View.VISIBLE }
            ?.let { brickView ->
                if (flox.activity!!.currentFocus == brickView) {
                    // The view is already focused, so scrolling is the only visible change left to
                    // make.
                    brickView.smoothScrollToView()
                } else {
                    brickView.requestFocus()
                }
                // When set, focus is cleared right after the scroll or request, so the brick ends
                // up unfocused on both branches.
                if (eventData.removeFocusOnFinished) {
                    brickView.clearFocus()
                }
        }
    }
}
