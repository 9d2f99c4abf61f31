/*
 * Posts a message component's click events: kind 0 posts the primary action event, kind 1 the
 * secondary one, and any other value the link event. Each event is looked up in postableEvents and
 * passed with id and listener to AppHelpers.postEvent, and a missing key makes the click a no-op.
 */
package com.tortadex.android.components.ui.component

import android.view.View
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.MessageComponentData

class MessageClickListener(val data: MessageComponentData, val listener: ActionTrigger, val id: String, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                data.postableEvents?.get("EVENT_PRIMARY_ACTION_ON_CLICK")?.let { com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(id, it, null, listener) }
            }
            1 -> {
                data.postableEvents?.get("EVENT_SECONDARY_ACTION_ON_CLICK")?.let { com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(id, it, null, listener) }
            }
            else -> {
                data.postableEvents?.get("EVENT_LINK_ACTION_ON_CLICK")?.let { com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(id, it, null, listener) }
            }
        }
    }
}
