package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.b
import com.quanerex.android.commons.serialization.annotations.c
import com.quanerex.android.commons.serialization.annotations.e

/**
 * Each entry pairs a constant with the subclass that passes that same constant as type. Keep both
 * in step when adding a subclass.
 */
@c(
    value = [b(name = ValidateScan.QR_TYPE, value = ValidateScan.ValidateScanQR::class),
        b(name = ValidateScan.BARCODE_TYPE, value = ValidateScan.ValidateScanBarcode::class)]
)
@e(defaultImpl = ValidateScan::class, property = "type")
@Model
sealed class ValidateScan(val type: String) {
    class ValidateScanQR(val necessaryQrKeys: List<List<String>>) : ValidateScan(QR_TYPE)

    class ValidateScanBarcode(val minLong: Int) : ValidateScan(BARCODE_TYPE)

    companion object {
        const val QR_TYPE = "QR_TYPE"
        const val BARCODE_TYPE = "BARCODE_TYPE"
    }
}
