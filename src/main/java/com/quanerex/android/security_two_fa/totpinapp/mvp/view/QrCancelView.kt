package com.quanerex.android.security_two_fa.totpinapp.mvp.view

/**
 * The screen that cancels a QR operation.
 */
interface QrCancelView : OtpView
