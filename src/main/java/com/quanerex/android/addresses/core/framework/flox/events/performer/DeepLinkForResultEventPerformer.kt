/*
 * Opens DeepLinkForResultActivity for the deep_link_for_result event and passes it the flox id and
 * the event data as intent extras. The callback is finished as soon as the activity is started,
 * without waiting for any result.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.content.Context
import android.content.Intent
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.DeepLinkForResultEventData
import com.quanerex.android.addresses.core.presentation.view.DeepLinkForResultActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = DeepLinkForResultEventData::class, key = "deep_link_for_result")
class DeepLinkForResultEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // A missing payload throws IllegalArgumentException instead of finishing quietly.
        val data = requireNotNull(event.data as DeepLinkForResultEventData?) {
            "The request focus event performers require the data to be not null."
        }

        val currentContext: Context = flox.currentContext!!
        val intent = Intent(currentContext, DeepLinkForResultActivity::class.java)
        // The extra keys are plain string literals, so whatever reads them must use these exact
        // names.
        intent.putExtra("FLOX_ID_EXTRA", flox.id)
        intent.putExtra("DATA_EXTRA", data)
        currentContext.startActivity(intent)

        callback?.onFinish()
    }
}
