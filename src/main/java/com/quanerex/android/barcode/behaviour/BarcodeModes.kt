package com.quanerex.android.barcode.behaviour

import com.quanerex.android.scanner.base.ui.MessageGroup
import com.quanerex.android.scanner.base.ui.ScannerOptions

/**
 * Holds a group of mode names (the barcode formats to read). Both capability flags start false
 * until a caller sets them; BarcodeConfig reads these fields.
 */
class BarcodeModes constructor(vararg modes: String) : MessageGroup(*modes) {
    @JvmField var hasTorch: Boolean = false
    @JvmField var hasBarcodeFormats: Boolean = false
    @Suppress("UNCHECKED_CAST")
    @JvmField val formats: List<String> = values as List<String>
    @JvmField var scaleFactor: String? = null
    @JvmField var autoZoom: Boolean = false
    @JvmField var overlay: ScannerOptions? = null
    @JvmField var flashEnabled: Boolean = false
    @JvmField var beepOnScan: Boolean = false
}
