/*
 * Defines a SHOW_CHIP_MESSAGE scanner event with a required message and torch-button flag. Its
 * optional onClickEvent string defaults to null.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentEventType(eventType = "SHOW_CHIP_MESSAGE")
@Model
data class ShowChipMessageEvent (
    val message: String,
    val showTorchButton: Boolean,
    val onClickEvent: String?= null
) : ScannerEvent("SHOW_CHIP_MESSAGE",null)
