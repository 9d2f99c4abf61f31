package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * The server's verdict on a face scan: its code (0 is a pass), whether the scanner may go on with
 * the blob the server signed, the message shown on success and the deeplink the flow exits to.
 */
class ResultModel : AbstractModel() {
    private var code: Int = -1
    private var proceed: Boolean = false
    private var successMessage: String? = null
    private var scanResultBlob: String? = null
    var deeplink: String? = null

    fun getCode(): Int = code

    fun canProceed(): Boolean = proceed && !scanResultBlob.isNullOrEmpty()

    fun getSuccessMessage(): String? = successMessage

    fun getScanResultBlob(): String? = scanResultBlob
}
