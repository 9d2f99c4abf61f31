/*
 * Declares the copy-text event, whose eventType annotation and constructor argument carry the same
 * COPY_TEXT_EVENT string.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType

@ComponentEventType(eventType = "COPY_TEXT_EVENT")
class CopyTextEvent: ComponentEvent("COPY_TEXT_EVENT")
