/*
 * Holds version thresholds by platform under the same two legacy enum names used in AppSignature,
 * each wrapped in AppsVersion.
 */
package com.quanerex.android.authentication.signature

@Suppress("UNUSED")
object SignatureMinimumVersion {

    enum class HashLegacy(val value: AppsVersion) {
        MERCADO_LIBRE(AppsVersion("10.200.2")),
        MERCADO_PAGO(AppsVersion("2.209.5"))
    }

    enum class AlgorithmLegacy(val value: AppsVersion) {
        MERCADO_LIBRE(AppsVersion("10.194.0")),
        MERCADO_PAGO(AppsVersion("2.204.0"))
    }

}
