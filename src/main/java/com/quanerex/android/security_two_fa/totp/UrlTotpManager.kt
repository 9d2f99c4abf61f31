package com.quanerex.android.security_two_fa.totp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands the login web view's TOTP links (otpauth://totp/... and the authenticator's store page) to
 * the apps that open them.
 */
class UrlTotpManager {

    fun isAuthenticatorInstalled(context: Context): Boolean = TotpInDevice.isAuthenticatorInstalled(context)

    /**
     * Opens [uri] in the app that handles it; nothing opens when no app does.
     */
    fun openUrl(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            // No app handles this link.
        }
    }
}
