/*
 * Holds helpers around saved credentials and routes saveCredential to one of three Credentials API
 * calls, depending on which arguments are present.
 */
package com.quanerex.android.authentication

import android.app.Application
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.tasks.Task
import com.quanerex.android.authentication.tracking.UnsecureSessionTracker

class CredentialStore @JvmOverloads constructor(private val applicationContext: Application)
{
    val eventBus: de.greenrobot.event.EventBus = de.greenrobot.event.EventBus.getDefault()
    val credentialRequester: CredentialRequester = CredentialRequester(applicationContext)
    private val layoutHelper: androidx.window.core.a = androidx.window.core.a()
    private val trackingManager: UnsecureSessionTracker = UnsecureSessionTracker()

    /**
     * A non-null options and credential save the credential with those options; a credential
     * without options deletes it; a null credential disables auto sign-in. Example: (null,
     * credential) returns the delete task. The caller receives the Task and handles completion
     * itself.
     */
    fun saveCredential(options: CredentialsOptions?, credential: Credential?): Task<Void>
    {
        if (options != null && credential != null) {
            return Credentials.getClient(applicationContext, options).save(credential)
        }
        val credentialsClient = Credentials.getClient(
            applicationContext
        )
        credential?.let {
            return credentialsClient.delete(it)
        }
        return credentialsClient.disableAutoSignIn()
    }

    companion object
    {
        // A fixed list of the three authentication errors treated as ignorable.
        val IGNORABLE_ERRORS = listOf(
            AuthenticationError.INVALID_PWD,
            AuthenticationError.USER_NOT_FOUND,
            AuthenticationError.EMPTY_CREDENTIALS
        )
    }
}
