package com.quanerex.android.barcode.internal.provider.mlkit

/**
 * Built on first access. On a shared key the later putAll wins, and key 0 is added last.
 */
internal val BARCODE_FORMATS_MAP by lazy {
    mutableMapOf <Int, String>().apply {
        putAll(BarcodeFormats.ONE_D_FORMATS)
        putAll(BarcodeFormats.TWO_D_FORMATS)
        // 0 is the ML Kit value for all formats
        put(0, "ALL_FORMATS")
    }
}
