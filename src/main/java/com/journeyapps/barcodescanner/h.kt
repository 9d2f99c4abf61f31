package com.journeyapps.barcodescanner

import com.quanerex.android.barcode.internal.provider.zxing.ZxingScanner
import com.quanerex.android.scanner.base.ui.DataResult
import com.quanerex.android.scanner.base.ui.ScannerResult

/**
 * The ZXing scanner's decode callback (minified name kept, as ZxingScanner builds it): each decoded
 * code reaches the scanner's listener as a one-item ScannerResult, its format name as the pattern.
 */
class h(private val scanner: ZxingScanner) : BarcodeCallback {

    override fun barcodeResult(result: BarcodeResult) {
        val text = result.text ?: return
        val data = DataResult(text)
        data.pattern = result.barcodeFormat?.name
        scanner.scannerCallback?.onResult(ScannerResult().withDataResult(data))
    }
}
