/*
 * Retrieves saved smart lock credentials through EventBus events and turns each outcome into a
 * login or a restart. A single credential event logs in when the credential has an id and a
 * password. A failure event is tracked and login restarts. A resolution event stores the exception
 * and opens SmartLockResolutionRequiredActivity, and the base class then starts the credential
 * picker with request code 5456. onActivityResult handles the picker's answer.
 */
package com.quanerex.android.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.CommonStatusCodes
import com.quanerex.android.authentication.SmartLockFailedCredentialsEvent
import com.quanerex.android.authentication.SmartLockResolutionRequiredEvent
import com.quanerex.android.authentication.SmartLockSingleCredentialEvent
import com.quanerex.android.login.tracker.TrackerHolder
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class SmartLockRetrieveHandler(source: androidx.browser.customtabs.d) : SmartLockHandler() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        unregisterFromEventBus()
        // Only an OK result from the picker that carries data logs in. Any other result, including
        // a cancel, is tracked as a cancel and login restarts.
        if (requestCode == CREDENTIAL_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            TrackBuilder(TrackType.EVENT, "/login/smartlock/multiple_credentials/credential_selected").send()
            CredentialLoginHandler.handleCredentials(data.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential"))
        } else {
            TrackBuilder(TrackType.EVENT, "/login/smartlock/multiple_credentials/cancel").send()
            LoginManager2.getInstance().restartLogin()
        }
    }

    internal val tracker = TrackerHolder()

    init {
        this.requestCode = CREDENTIAL_PICKER_REQUEST_CODE
        // The application must be set here because the resolution event uses it to start the
        // activity.
        this.application = source.d as Application
    }

    fun trackFailure(cause: String?) {
        val reason = cause ?: "unknown"
        val builder = TrackBuilder(TrackType.EVENT, "/login/smartlock/failure")
        builder.withData("attempt_type", "retrieve_credentials")
        builder.withData("error", reason)
        builder.send()
        // Unregisters before restarting, so no later event reaches this handler.
        unregisterFromEventBus()
        LoginManager2.getInstance().restartLogin()
    }

    fun onEvent(event: SmartLockFailedCredentialsEvent) {
        trackFailure(CommonStatusCodes.getStatusCodeString(event.errorCode))
    }

    fun onEvent(event: SmartLockResolutionRequiredEvent) {
        try {
            this.resolvableApiException = event.resolution
            val intent = Intent(application, SmartLockResolutionRequiredActivity::class.java)
            // Required because the activity starts from an application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        } catch (e: Exception) {
            // Any launch error becomes a tracked failure with its message, or "unknown" when the
            // message is null.
            trackFailure(e.message)
        }
    }

    fun onEvent(event: SmartLockSingleCredentialEvent) {
        // Unregisters first, so a credential is handled at most once.
        unregisterFromEventBus()
        val credential = event.credential
        // A null credential, or one with an empty id or password, is reported as "empty
        // credentials" instead.
        if (credential != null && !TextUtils.isEmpty(credential.id) && !TextUtils.isEmpty(credential.password)) {
            CredentialLoginHandler.handleCredentials(credential)
        } else {
            trackFailure("empty credentials")
        }
    }

    companion object {
        private const val CREDENTIAL_PICKER_REQUEST_CODE = 5456
    }
}
