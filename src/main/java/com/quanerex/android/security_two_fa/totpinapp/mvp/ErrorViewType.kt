/*
 * Two kinds of error view: QR error and in-store.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp

enum class ErrorViewType {
    QR_ERROR,
    IN_STORE
}
