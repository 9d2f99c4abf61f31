/*
 * Defines an event of type REFRESH_ROW_WITH_ID that carries an item id, which is null when none is
 * given.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentEventType(eventType = "REFRESH_ROW_WITH_ID")
@Model
data class RefreshRowWithId(
    val itemId: String? = null
) : ComponentEvent("REFRESH_ROW_WITH_ID")
