/*
 * Tracks the outcome of saving credentials with smart lock and shares one handler through
 * getInstance. A resolution event opens SmartLockResolutionRequiredActivity, and the base class
 * then starts the save resolution with request code 1357. Every ending goes through reset: an
 * activity result, an already saved credential or a failure. reset unregisters from EventBus,
 * blanks the pending credentials and reports login success.
 */
package com.quanerex.android.login

import android.app.Activity
import android.content.Intent

import com.google.android.gms.common.api.CommonStatusCodes
import com.quanerex.android.authentication.SmartLockFailedCredentialsEvent
import com.quanerex.android.authentication.SmartLockResolutionRequiredEvent
import com.quanerex.android.authentication.SmartLockSaveCredentialEvent
import com.quanerex.android.login.tracker.TrackerHolder
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class SmartLockSaveHandler : SmartLockHandler() {

    internal val tracker = TrackerHolder()
    @JvmField
    var pendingUsername: String? = null
    @JvmField
    var pendingPassword: String? = null

    init {
        this.requestCode = SAVE_PASSWORD_RESOLUTION_REQUEST
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes skip tracking but still reset.
        if (requestCode == SAVE_PASSWORD_RESOLUTION_REQUEST) {
            val success = resultCode == Activity.RESULT_OK
            val builder = TrackBuilder(TrackType.EVENT, "/login/smartlock/save_credentials/resolution_required")
            builder.withData("success", success)
            builder.send()
        }
        reset()
    }

    fun reset() {
        unregisterFromEventBus()
        // Clear the pending credentials
        pendingUsername = ""
        pendingPassword = ""
        // Login success is reported even when saving failed or was cancelled, so the save outcome
        // never holds back the login.
        LoginManager2.getInstance().onLoginSuccess(null)
    }

    fun onEvent(event: SmartLockResolutionRequiredEvent) {
        // application is the base class's lateinit field, so it must be set before this event
        // arrives or reading it throws.
        this.resolvableApiException = event.resolution
        val intent = Intent(application, SmartLockResolutionRequiredActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }

    fun onEvent(event: SmartLockSaveCredentialEvent) {
        // This event is tracked as "already_saved" and then ends the flow.
        TrackBuilder(TrackType.EVENT, "/login/smartlock/save_credentials/already_saved").send()
        reset()
    }

    fun onEvent(event: SmartLockFailedCredentialsEvent) {
        val statusCodeString = CommonStatusCodes.getStatusCodeString(event.errorCode)
        val builder = TrackBuilder(TrackType.EVENT, "/login/smartlock/save_credentials/failure")
        builder.withData("status", statusCodeString)
        builder.send()
        reset()
    }

    companion object {
        private const val SAVE_PASSWORD_RESOLUTION_REQUEST = 1357

        @JvmField
        var instance: SmartLockSaveHandler? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SmartLockSaveHandler {
            // Creates the handler on first use. @Synchronized makes concurrent callers of this
            // method share one instance, but the public instance field can still be set directly.
            return instance ?: SmartLockSaveHandler().also { instance = it }
        }
    }
}
