package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The annotation's eventType and the superclass argument repeat one literal, so keep both equal.
 */
@ComponentEventType(eventType = "START_SCANNER")
@Model
class StartScannerEvent : ScannerEvent("START_SCANNER")
