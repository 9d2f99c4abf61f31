/*
 * Event payload for SCROLL_TO_ITEM_LIST component events, holding an optional item id and an
 * animation flag.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only itemId has a default (null), so animateScroll must always be passed.
 */
@Model
@ComponentEventType(eventType = "SCROLL_TO_ITEM_LIST")
data class ScrollToItemListEvent(
    val itemId: String? = null,
    val animateScroll: Boolean,
) : ComponentEvent(
    "SCROLL_TO_ITEM_LIST"
)
