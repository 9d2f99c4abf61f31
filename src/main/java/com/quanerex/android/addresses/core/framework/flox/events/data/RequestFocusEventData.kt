package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "request_focus": the brick focused, and whether the focus goes once its view is done. */
@Model
data class RequestFocusEventData(
    val brickId: String? = null,
    val removeFocusOnFinished: Boolean = false
) : Serializable
