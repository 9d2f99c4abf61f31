package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEvent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Sealed, so subclasses stay in this module and package. eventName is passed to ComponentEvent as
 * its event type; args are always null.
 */
@Model
sealed class ScannerEvent(eventName: String, args: Any? = null) : ComponentEvent(eventName)
