package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Data of the ML Kit camera scanner. mode is SINGLE (one read, then the scanner stops when
 * autoStop is on) or ENDLESS; chipLabel is the text of the chip shown over the camera frame.
 */
@Model
@ComponentType(uiType = "ml_scanner_component")
data class MLScannerComponentData(
    val decodeFormat: List<ScannerFormats>? = null,
    val mode: String = "SINGLE",
    val autoStop: Boolean = true,
    val chipLabel: String? = null,
    override val style: MLScannerComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any?>>? = null,
    override val output: String,
    override val initialState: ComponentState? = null,
) : ComponentDataProtocol, OutputComponent, StatefulComponent {
    companion object {
        const val EVENT_ON_SCAN = "ON_SCAN"
        const val EVENT_ON_CHIP_CLICKED = "ON_CHIP_CLICKED"
        const val EVENT_ON_LOW_LIGHT_TORCH_ON = "ON_LOW_LIGHT_TORCH_ON"
        const val EVENT_ON_LOW_LIGHT_TORCH_OFF = "ON_LOW_LIGHT_TORCH_OFF"
        const val EVENT_ON_NORMAL_LIGHT_TORCH_ON = "ON_NORMAL_LIGHT_TORCH_ON"
        const val EVENT_ON_NORMAL_LIGHT_TORCH_OFF = "ON_NORMAL_LIGHT_TORCH_OFF"
        const val EVENT_ON_SCANNER_ERROR = "ON_SCANNER_ERROR"
    }
}
