package com.journeyapps.barcodescanner

import com.quanerex.android.barcode.internal.provider.zxing.ZxingScanner
import com.quanerex.android.scanner.base.ui.DataResult
import com.quanerex.android.scanner.base.ui.ScannerResult
import com.tortadex.driver.view.components.scanner.ScannerComponentLayout

/**
 * A ZXing decode callback (minified name kept); the constructor picks the receiver.
 * - h(ZxingScanner) (kind 0): ZxingScanner's callback; each decoded code reaches the scanner's
 *   listener as a one-item ScannerResult, its format name as the pattern.
 * - h(ScannerComponentLayout, kind) (the driver's scanner component): each decoded code goes to the
 *   layout's onCodeScanned, with the barcode format's ordinal as the format type.
 */
class KindBarcodeCallback private constructor(private val target: Any, private val kind: Int) : BarcodeCallback {

    constructor(scanner: ZxingScanner) : this(scanner, 0)

    constructor(layout: ScannerComponentLayout, kind: Int) : this(layout as Any, kind)

    override fun barcodeResult(result: BarcodeResult) {
        val text = result.text ?: return
        if (kind == 0) {
            val data = DataResult(text)
            data.pattern = result.barcodeFormat?.name
            (target as ZxingScanner).scannerCallback?.onResult(ScannerResult().withDataResult(data))
        } else {
            (target as ScannerComponentLayout).onCodeScanned(text, result.barcodeFormat?.ordinal ?: 0)
        }
    }
}
