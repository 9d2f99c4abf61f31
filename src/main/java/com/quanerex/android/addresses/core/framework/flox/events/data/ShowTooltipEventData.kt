package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTooltipView
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data of "show_tooltip": the tooltip's id, texts and look, the brick it points at, and where it
 * sits around that brick.
 */
@Model
data class ShowTooltipEventData(
    val id: String? = null,
    val brickId: String? = null,
    val title: String? = null,
    val text: String = "",
    val textGravity: AddressesTooltipView.Gravity = AddressesTooltipView.Gravity.MIDDLE,
    val position: AddressesTooltipView.Position = AddressesTooltipView.Position.ABOVE,
    val positionGravity: AddressesTooltipView.Gravity = AddressesTooltipView.Gravity.MIDDLE,
    val caretGravity: AddressesTooltipView.Gravity = AddressesTooltipView.Gravity.MIDDLE,
    val isDismissible: Boolean = true,
    val spacing: Spacing? = null
) : Serializable
