/*
 * Hands out the Google Play services reCAPTCHA client for a given context, fetched again on every
 * call to getClient.
 */
package com.quanerex.android.security.attestation.recaptcha.provider

import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaClient

@Keep
class RecaptchaProvider {

    fun getClient(context: Context): RecaptchaClient =
        Recaptcha.getClient(context)
}
