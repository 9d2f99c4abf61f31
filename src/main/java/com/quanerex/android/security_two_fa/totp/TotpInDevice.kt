/*
 * Reports whether one fixed authenticator app is installed: the package manager must return a
 * launch intent for its package.
 */
package com.quanerex.android.security_two_fa.totp

import android.content.Context

internal object TotpInDevice {
    private const val GOOGLE_AUTHENTICATOR_PACKAGE = "com.google.android.apps.authenticator2"

    fun isAuthenticatorInstalled(context: Context): Boolean =
        context.packageManager?.getLaunchIntentForPackage(GOOGLE_AUTHENTICATOR_PACKAGE) != null
}
