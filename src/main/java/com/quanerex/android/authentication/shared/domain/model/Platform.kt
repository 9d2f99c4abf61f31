/*
 * Pairs each platform with an app id and scheme; two entries share one scheme.
 */
package com.quanerex.android.authentication.shared.domain.model

enum class Platform(val appId: String, val scheme: String) {
    MERCADO_PAGO("YOUR_APP_ID_1", "mercadopago"),
    MERCADO_LIBRE("YOUR_APP_ID_2", "meli"),
    MERCADO_PAGO_SMART_POS("YOUR_APP_ID_3", "mercadopago")
}
