/*
 * Sealed scan-validation rule whose concrete subclass is chosen from the "type" property. QR_TYPE
 * maps to ValidateScanQR, and BARCODE_TYPE maps to ValidateScanBarcode. Each subclass passes its
 * own constant to the base constructor, so type always matches the subclass that holds it.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo

@SubTypes(
    value = [SubType(name = ValidateScan.QR_TYPE, value = ValidateScan.ValidateScanQR::class),
        SubType(name = ValidateScan.BARCODE_TYPE, value = ValidateScan.ValidateScanBarcode::class)]
)
@TypeInfo(defaultImpl = ValidateScan::class, property = "type")
@Model
sealed class ValidateScan(val type: String) {
    class ValidateScanQR(val necessaryQrKeys: List<List<String>>) : ValidateScan(QR_TYPE)

    class ValidateScanBarcode(val minLong: Int) : ValidateScan(BARCODE_TYPE)

    companion object {
        const val QR_TYPE = "QR_TYPE"
        const val BARCODE_TYPE = "BARCODE_TYPE"
    }
}
