package com.quanerex.android.security_two_fa.totpinapp.mvp.view

/**
 * The QR conformity (approve or reject) screen.
 */
interface QrConformityView : OtpView
