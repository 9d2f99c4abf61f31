package com.quanerex.android.addresses.core.framework.flox.events.data

import android.app.Activity
import android.content.Intent
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data of "deep_link_for_result": the deep link opened, its transition mode, whether it leaves
 * the app, and the events performed when it returns with or without a result.
 */
@Model
data class DeepLinkForResultEventData(
    val url: String? = null,
    val mode: String? = null,
    val isExternal: Boolean = false,
    val onSuccess: List<FloxEvent<*>>? = null,
    val onFailure: List<FloxEvent<*>>? = null
) : Serializable {

    /** RESULT_OK performs [onSuccess]; any other result performs [onFailure]. */
    fun onActivityResult(flox: Flox, resultCode: Int, resultData: Intent?) {
        val events = if (resultCode == Activity.RESULT_OK) onSuccess else onFailure
        flox.performEvents(events)
    }
}
