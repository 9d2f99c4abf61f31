package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * The keys the face scanner is initialized with, and the device licence key the validation call
 * sends.
 */
class InitializationModel : AbstractModel() {
    private var deviceKeyIdentifier: String? = null
    private var publicFaceScanEncryptionKey: String? = null
    private var productionKey: String? = null
    private var production: Boolean = false
    private var licenseKey: String? = null

    fun getDeviceKeyIdentifier(): String? = deviceKeyIdentifier

    fun getPublicFaceScanEncryptionKey(): String? = publicFaceScanEncryptionKey

    fun getProductionKey(): String? = productionKey

    fun isProduction(): Boolean = production

    fun licenseKey(): String? = licenseKey
}
