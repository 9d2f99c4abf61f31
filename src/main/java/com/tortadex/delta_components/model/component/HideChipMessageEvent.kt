/*
 * ScannerEvent subclass with no arguments; the same HIDE_CHIP_MESSAGE string is both its
 * registered event type and its event name.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentEventType(eventType = "HIDE_CHIP_MESSAGE")
class HideChipMessageEvent :
    ScannerEvent(
        eventName = "HIDE_CHIP_MESSAGE",
        args = null
    )
