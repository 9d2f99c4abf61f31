package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "remove_tooltip": the tooltip's id. */
@Model
data class RemoveTooltipEventData(val id: String? = null) : Serializable
