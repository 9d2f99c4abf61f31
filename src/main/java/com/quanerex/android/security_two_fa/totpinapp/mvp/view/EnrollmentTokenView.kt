package com.quanerex.android.security_two_fa.totpinapp.mvp.view

/**
 * The enrollment-token screen.
 */
interface EnrollmentTokenView : OtpView
