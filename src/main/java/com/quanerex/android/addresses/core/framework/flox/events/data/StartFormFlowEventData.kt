package com.quanerex.android.addresses.core.framework.flox.events.data

import android.app.Activity
import android.content.Intent
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data of "start_form_flow": what the address form opens with, and the events performed when the
 * form flow returns with or without a result.
 */
@Model
data class StartFormFlowEventData(
    val zipCode: String? = null,
    val addressId: String? = null,
    val city: String? = null,
    val extras: Map<String, Any>? = null,
    val onSuccess: List<FloxEvent<*>>? = null,
    val onFailure: List<FloxEvent<*>>? = null
) : Serializable {

    /** RESULT_OK performs [onSuccess]; any other result performs [onFailure]. */
    fun onActivityResult(flox: Flox, resultCode: Int, data: Intent?) {
        val events = if (resultCode == Activity.RESULT_OK) onSuccess else onFailure
        flox.performEvents(events)
    }
}
