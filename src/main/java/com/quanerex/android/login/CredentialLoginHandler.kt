package com.quanerex.android.login

import com.google.android.gms.auth.api.credentials.Credential

/**
 * Logs in with a credential Smart Lock handed back: its id becomes the login's user hint and its
 * password answers the password challenge that follows, then login starts again.
 */
internal object CredentialLoginHandler {

    fun handleCredentials(credential: Credential?) {
        val loginManager = LoginManager2.getInstance()
        credential?.let {
            SmartLockSaveHandler.getInstance().pendingUsername = it.id
            SmartLockSaveHandler.getInstance().pendingPassword = it.password
            loginManager.pendingUsername = it.id
        }
        loginManager.restartLogin()
    }
}
