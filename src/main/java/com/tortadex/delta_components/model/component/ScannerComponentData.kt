/*
 * Configures a camera scanner component with optional decode formats, scan validations and untyped
 * validation maps, the shared style, event and initial-state fields, and a required output. It
 * also defines three event-name constants: one for a scan and two for invalid barcode or QR scans.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.ComponentType
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyle
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.component.states.StatefulComponent
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@ComponentType(uiType = "camera_scanner_component")
data class ScannerComponentData(
    val decodeFormat: List<ScannerFormats>? = null,
    val validateScan: List<ValidateScan>? = null,
    val validations: List<Map<String, Any?>>? = null,
    override val style: ComponentStyle? = null,
    override val postableEvents: Map<String, String>? = null,
    override val observedEvents: Map<String, Map<String, Any?>>? = null,
    override val output: String,
    override val initialState: ComponentState? = null,
) : ComponentDataProtocol, OutputComponent, StatefulComponent {
    companion object {
        const val EVENT_ON_SCAN = "ON_SCAN"
        const val EVENT_ON_SCAN_BARCODE_INVALID = "ON_SCAN_BARCODE_INVALID"
        const val EVENT_ON_SCAN_QR_INVALID = "ON_SCAN_QR_INVALID"
    }
}
