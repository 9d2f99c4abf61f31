package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data of "update_suggest_hours_dropdown": the dropdown ([correlativeId]) offered the [hours]
 * from the one stored under [storageKey] plus [rangeMinute]; a choice is stored under
 * [correlativeStorage].
 */
@Model
data class UpdateSuggestHoursDropdownEventData(
    val correlativeId: String? = null,
    val correlativeStorage: String = "",
    val storageKey: String? = null,
    val rangeMinute: Long? = null,
    val hours: List<String>? = null
) : Serializable
