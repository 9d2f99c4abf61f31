package com.quanerex.android.security_two_fa.totpinapp.mvp.view

/**
 * The QR error screen.
 */
interface ErrorView : OtpView
