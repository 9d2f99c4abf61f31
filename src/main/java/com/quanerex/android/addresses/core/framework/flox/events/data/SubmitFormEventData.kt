package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/** Data of "submit_form": the form checked, and the events performed when it is valid or not. */
@Model
data class SubmitFormEventData(
    val formId: String? = null,
    val onSuccess: List<FloxEvent<*>>? = null,
    val onFailure: List<FloxEvent<*>>? = null
) : Serializable
