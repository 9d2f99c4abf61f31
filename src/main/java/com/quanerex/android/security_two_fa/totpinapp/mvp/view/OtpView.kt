package com.quanerex.android.security_two_fa.totpinapp.mvp.view

/**
 * A screen of the TOTP in-app flow driven by a presenter.
 */
interface OtpView
