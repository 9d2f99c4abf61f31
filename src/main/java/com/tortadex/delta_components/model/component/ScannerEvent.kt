package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEvent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Sealed, so subclasses stay in this module and package. eventType is passed to ComponentEvent.
 */
@Model
sealed class ScannerEvent(eventType: String) : ComponentEvent(eventType)
