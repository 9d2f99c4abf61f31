/*
 * Event with no fields; its type string appears in both the annotation and the ComponentEvent
 * constructor, with the same value.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType

@ComponentEventType(eventType = "CENTER_CURRENT_POSITION_EVENT")
class CenterCurrentPositionEvent : ComponentEvent("CENTER_CURRENT_POSITION_EVENT")
