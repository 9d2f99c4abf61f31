package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.BaseData

/**
 * The default values for textChecked and textUnchecked are evaluated from text. If only text is
 * given, both labels reuse it. If either is passed explicitly as null, it stays null.
 */
@Model
data class AndesSwitchViewData(
    val text: String? = null, // To set a text
    val textChecked: String? = text, // To set a text label when checked is "true"
    val textUnchecked: String? = text, // To set a text label when checked is "false"
    val align: SwitchAlign? = null, // To set the position of the text label
    val disabled: Boolean? = null, // To set the switch in a disabled state
    val checked: Boolean? = null, // To set a default checked state
    val verticalAlign: SwitchVerticalAlign? = null, // Vertical alignment of the text label
    val onChecked: List<FloxEvent<*>>? = null,
    val onUnchecked: List<FloxEvent<*>>? = null
) : BaseData<AndesSwitchViewData>() {

    @Model
    enum class SwitchAlign {
        LEFT,
        RIGHT
        ;
    }

    @Model
    enum class SwitchVerticalAlign {
        TOP,
        CENTER
        ;
    }

    companion object {
        /**
         * This ui type string identifies this brick's data.
         */
        const val UI_TYPE = "xprodfe_switch"
    }
}
