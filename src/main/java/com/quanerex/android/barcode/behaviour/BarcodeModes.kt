package com.quanerex.android.barcode.behaviour

import com.quanerex.android.scanner.base.ui.MessageGroup

/**
 * Holds a group of mode names. Both capability flags start false until a caller sets them.
 */
class BarcodeModes constructor(vararg modes: String) : MessageGroup(*modes) {
    var hasTorch: Boolean = false
    var hasBarcodeFormats: Boolean = false
}
