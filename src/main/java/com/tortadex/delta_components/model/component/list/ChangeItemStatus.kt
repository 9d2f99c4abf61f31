/*
 * A component event carrying a list of item statuses, tagged CHANGE_ITEM_STATUS in both its
 * annotation and its base-class argument.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentEventType(eventType = "CHANGE_ITEM_STATUS")
data class ChangeItemStatus(val statuses: List<ItemStatus>) : ComponentEvent("CHANGE_ITEM_STATUS")
