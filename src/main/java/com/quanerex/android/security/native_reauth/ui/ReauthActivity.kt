/*
 * Runs one re-authentication from the incoming intent to a returned result. onCreate resolves the
 * operation, builds its context, hooks four view-model streams to observers and, on a first start
 * only, asks the server whether a reauth is needed. The observers react to the answer. The
 * screen-lock path comes back through onActivityResult, and the transactional-login path comes
 * back through the base class's listener to onError or onCancel. Each of finishNotNeeded, onError
 * and onCancel tracks the end of the operation and then returns the view model's reauthResult
 * through finishWithResult.
 */
package com.quanerex.android.security.native_reauth.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.security.native_reauth.data.attestation.ReauthTrackConfig
import com.quanerex.android.security.native_reauth.data.repository.ReauthRepository
import com.quanerex.android.security.native_reauth.domain.DeviceProfileSession
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthenticationContext
import com.quanerex.android.security.native_reauth.domain.SecurityStatus
import com.quanerex.android.security.native_reauth.melidata.ReauthTracker
import com.quanerex.android.security.native_reauth.ui.utils.ReauthAdapterUtil
import com.quanerex.android.security.native_reauth.ui.utils.ReauthUiCallback
import com.quanerex.android.security.native_reauth.ui.utils.viewModelBuilder
import com.quanerex.android.security.security_preferences.LockTimer

/**
 * Native re-authentication of one operation (ReauthProvider's intent, with the operation under
 * [OPERATION_INFORMATION] or an "operation_id" query parameter). The server says whether a reauth
 * is needed: if so the user goes through the transactional login, if not through the screen lock
 * (request 50); a block opens the on-boarding blocker. The result comes back under [REAUTH_RESULT].
 */
class ReauthActivity : ReauthBaseActivity(), ReauthUiCallback {

    lateinit var operationInformation: OperationInformation

    lateinit var contentView: ViewGroup

    private lateinit var reauthenticationContext: ReauthenticationContext

    /**
     * Built lazily from the two lateinit fields, so it must not be read before onCreate sets them,
     * or an UninitializedPropertyAccessException is thrown. The view model stays in the activity's
     * store, so after a recreation the existing instance keeps its first context.
     */
    internal val viewModel: ReauthViewModel by viewModelBuilder {
        // One tracker instance is shared by the view model and the track config, so both record to
        // the same tracker.
        val tracker = ReauthTracker()
        ReauthViewModel(
            operationInformation,
            ReauthRepository(),
            tracker,
            reauthenticationContext,
            ReauthAdapterUtil(applicationContext),
            ReauthTrackConfig(tracker)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = findViewById(android.R.id.content)
        // The serializable extra wins. Without it, the operation id comes from the data URI: data
        // carrying operation_id=abc gives OperationInformation("abc"), and missing data or a
        // missing parameter gives an empty id.
        operationInformation = intent.getSerializableExtra(OPERATION_INFORMATION) as OperationInformation?
            ?: OperationInformation(intent.data?.getQueryParameter("operation_id").orEmpty())
        // An unavailable device id becomes empty. The lock timer's elapsed time is read once, at
        // this moment.
        reauthenticationContext = ReauthenticationContext(
            deviceId = MobileDeviceProfileSession.getDeviceId(applicationContext).orEmpty(),
            operationId = operationInformation.operationId,
            payment = operationInformation.payment,
            withdraw = operationInformation.withdraw,
            dataLoader = operationInformation.dataLoader,
            cryptoData = operationInformation.cryptoData,
            paymentExperience = operationInformation.paymentExperience,
            securityStatus = SecurityStatus(LockTimer.getInstance().elapsedMillis),
            deviceProfileSession = DeviceProfileSession(MobileDeviceProfileSession(applicationContext))
        )
        // The second argument tells ReauthActivityObserver which stream it serves. Because the
        // observers are tied to this activity's lifecycle, they are removed on destroy, and a new
        // set gets each stream's latest value after recreation.
        viewModel.transactionIdLiveData.observe(this, ReauthActivityObserver(this, 0))
        viewModel.preferencesLiveData.observe(this, ReauthActivityObserver(this, 1))
        viewModel.errorLiveData.observe(this, ReauthActivityObserver(this, 2))
        viewModel.blockLiveData.observe(this, ReauthActivityObserver(this, 3))
        // After a recreation the surviving view model already holds the result and the server
        // call, so init, the start track and the request are not repeated.
        if (savedInstanceState == null) {
            viewModel.initReauthResult()
            viewModel.trackOperationStart()
            startReauth()
        }
    }

    /**
     * Asks the server whether this operation needs a reauth.
     */
    fun startReauth() {
        viewModel.callToReauth(this)
    }

    /**
     * Ends with [resultCode] when no login is needed (screen lock passed or turned off).
     */
    fun finishNotNeeded(resultCode: Int) {
        // RESULT_OK is tracked as "success" and anything else as "cancel". The status from
        // buildResultStatus is "cancelled" for a cancel, and "empty" for an OK with no token.
        viewModel.trackOperationEnd(
            if (resultCode == Activity.RESULT_OK) "success" else "cancel",
            null,
            "not_needed",
            buildResultStatus(viewModel.reauthResult, resultCode)
        )
        finishWithResult(resultCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 50 is handled here; other request codes reach only the superclass.
        if (requestCode == SCREEN_LOCK_REQUEST) {
            viewModel.screenLockValidated = resultCode == Activity.RESULT_OK
            // Any code other than RESULT_OK, including a custom one, is reduced to
            // RESULT_CANCELED.
            finishNotNeeded(if (resultCode == Activity.RESULT_OK) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        }
    }

    override fun getReauthCallback(): ReauthUiCallback = this

    /**
     * The transactional login ended with the id token [reauthCall].
     */
    override fun onError(reauthCall: String) {
        // The token is stored before tracking so that buildResultStatus sees it: a non-empty token
        // gives "ok", and an empty one gives "empty".
        viewModel.reauthResult.reauthToken = reauthCall
        viewModel.trackOperationEnd("success", null, "created", buildResultStatus(viewModel.reauthResult, Activity.RESULT_OK))
        // The listener is dropped before finishing so that a later transactional event cannot end
        // this activity a second time.
        unsubscribeTransactionalFinish()
        finishWithResult(Activity.RESULT_OK)
    }

    override fun onCancel() {
        viewModel.trackOperationEnd("cancel", null, "created", buildResultStatus(viewModel.reauthResult, Activity.RESULT_CANCELED))
        unsubscribeTransactionalFinish()
        finishWithResult(Activity.RESULT_CANCELED)
    }

    private fun finishWithResult(resultCode: Int) {
        // The result intent carries reauthResult on every code, cancel included.
        setResult(resultCode, Intent().putExtra(REAUTH_RESULT, viewModel.reauthResult))
        finish()
    }

    companion object {
        const val OPERATION_INFORMATION = "operation_information"
        const val REAUTH_RESULT = "reauth_result"
        const val SCREEN_LOCK_REQUEST = 50
    }
}
