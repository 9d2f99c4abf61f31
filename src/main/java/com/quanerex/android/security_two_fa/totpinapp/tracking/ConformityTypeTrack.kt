/*
 * Pairs each conformity type with its lowercase string value.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

enum class ConformityTypeTrack(val value: String) {
    QR_TOKEN("qr_token"),
    WEB_MOBILE("web_mobile"),
    IN_STORE("in_store")
}
