/*
 * Drives the face-auth create and validation steps. Each start method checks the incoming deep
 * link, requests an attestation token, then calls the face-auth service on the io scheduler and
 * receives the result on the main one. Progress is posted to status, and outcomes go to
 * createResult or validationResult, which OrchestratorResultObserver reads. Input problems are
 * posted directly as failures with local codes (-1 for a callback that is not allowed, -2 for a
 * missing transaction id, 0 for a missing transaction code), and no request is sent for them.
 * ResultConsumer instances, selected by an integer type, turn network responses and throwables
 * into the same LiveData values.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.accountrecovery.networking.NetworkServices
import com.quanerex.android.addresses.core.framework.flox.tracking.SchedulerProvider
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.melidata.behaviour.Repository
import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.SafetynetService
import com.quanerex.android.security_two_fa.faceauth.domine.data.FaceAuthFailure
import com.quanerex.android.security_two_fa.faceauth.domine.data.FaceAuthResource
import com.quanerex.android.security_two_fa.faceauth.domine.data.ResourceStatus
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FACreateRequest
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FACreateRequestBody
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAError
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAValidationRequest
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAValidationRequestBody
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FARequestContext
import com.quanerex.android.security_two_fa.faceauth.domine.manager.FaceAuthManager
import com.quanerex.android.security_two_fa.faceauth.domine.source.FaceAuthDataSource

class FaceAuthViewModel2 : FaceAuthViewModel() {
    /**
     * This shared instance is asked for attestation before every service call.
     */
    val flowStarter: SafetynetService = SafetynetService.getInstance()
    val retrofit = retrofit2.a()
    /**
     * Only its source is used here, cast to FaceAuthDataSource to reach the face-auth service.
     */
    val tracker = Repository(FaceAuthDataSource(NetworkServices()))
    /**
     * Supplies the io and main schedulers that every request uses.
     */
    val tracking = SchedulerProvider()
    val manager: FaceAuthManager = com.google.firebase.perf.logging.b.defaultInstance
    /**
     * Moves from LOADING to SUCCESS or FAILURE; the observer uses it only to toggle the loading
     * view.
     */
    val status = MutableLiveData<ResourceStatus>()
    val createResult = MutableLiveData<FaceAuthResource>()
    val validationResult = MutableLiveData<FaceAuthResource>()

    fun startCreate(application: Application, uri: Uri) {
        // LOADING is posted first, and every failure path posts FAILURE afterwards, so the loading
        // view is always hidden again.
        status.postValue(ResourceStatus.LOADING)
        if (!isCallbackAllowed(uri)) {
            postCreateError(-1)
            return
        }
        // run binds the transaction id to this, so the return statement inside it exits
        // startCreate.
        uri.getQueryParameter("transaction_id").run {
            if (this.isNullOrEmpty()) {
                postCreateError(-2)
                return
            }

            val deviceProfileSession =
                MobileDeviceProfileSession(application)
            val requestContext = FARequestContext(deviceProfileSession)
            val requestBody = FACreateRequestBody(requestContext, this)

            // The request is built only inside the callback, after attestation has answered.
            flowStarter.requestAttestation(application, AttestationTokenCallback { token: String ->
                val createRequest = FACreateRequest(token, requestBody)
                val dataSource = tracker.source as FaceAuthDataSource
                val response = dataSource.networking.faceAuthService
                    .createTransaction(createRequest.attestationToken, createRequest.body)
                // The network call runs on the io scheduler, and the consumers run on the main
                // scheduler.
                val disposable = response
                    .subscribeOn(tracking.io())
                    .observeOn(tracking.main())
                    .subscribe(
                        ResultConsumer(this@FaceAuthViewModel2, 0),
                        ResultConsumer(this@FaceAuthViewModel2, 1)
                    )
                // The subscription is kept so that it is disposed together with the view model's
                // other subscriptions.
                compositeDisposable.add(disposable)
            })
        }
    }

    fun startValidation(application: Application, uri: Uri) {
        status.postValue(ResourceStatus.LOADING)
        if (!isCallbackAllowed(uri)) {
            postValidationError(-1)
            return
        }

        // A missing parameter becomes an empty string, so a single check covers both null and
        // empty.
        val transactionId = uri.getQueryParameter("transaction_id") ?: ""

        if (transactionId.isEmpty()) {
            postValidationError(-2)
            return
        }

        // This is checked after transaction_id, so a link missing both reports -2.
        val transactionCode = uri.getQueryParameter("transaction_code") ?: ""
        if (transactionCode.isEmpty()) {
            postValidationError(0)
            return
        }
        val deviceProfileSession =
            MobileDeviceProfileSession(application)
        val requestContext = FARequestContext(deviceProfileSession)
        val requestBody = FAValidationRequestBody(requestContext, transactionId, transactionCode)

        flowStarter.requestAttestation(application, AttestationTokenCallback { token: String ->
            val validationRequest = FAValidationRequest(token, requestBody)
            val dataSource = tracker.source as FaceAuthDataSource
            val disposable = dataSource.networking.faceAuthService
                .validateTransaction(validationRequest.attestationToken, validationRequest.body)
                .subscribeOn(tracking.io())
                .observeOn(tracking.main())
                .subscribe(
                    ResultConsumer(this, 2),
                    ResultConsumer(this, 3)
                )
            compositeDisposable.add(disposable)
        })
    }

    fun postCreateError(code: Int) {
        // Both posts happen together, so the loading view hides while the observer handles the
        // code.
        status.postValue(ResourceStatus.FAILURE)
        createResult.postValue(FaceAuthFailure(FAError(code = code)))
    }

    fun postValidationError(code: Int) {
        status.postValue(ResourceStatus.FAILURE)
        validationResult.postValue(FaceAuthFailure(FAError(code = code)))
    }

    // Only callbacks (and close callbacks, when present) whose scheme and host are in the allowed list are accepted.
    fun isCallbackAllowed(uri: Uri): Boolean {
        var callbackAllowed = false
        val callbackUrl = uri.getQueryParameter("callback")
        try {
            // A missing callback throws at !!, which is caught below, so the method returns false.
            val callbackUri = Uri.parse(callbackUrl!!)
            val callback = callbackUri.scheme + "://" + callbackUri.host
            callbackAllowed = com.google.firebase.perf.logging.b.loginSchemes.contains(callback)
            val closeCallbackUrl = uri.getQueryParameter("close_callback")
            // An absent or empty close callback is accepted, but one that is present must also
            // match.
            if (callbackAllowed && !closeCallbackUrl.isNullOrEmpty()) {
                val closeCallbackUri = Uri.parse(closeCallbackUrl)
                val closeCallback = closeCallbackUri.scheme + "://" + closeCallbackUri.host
                callbackAllowed = com.google.firebase.perf.logging.b.loginSchemes.contains(closeCallback)
            }
        } catch (ignored: RuntimeException) {
        }
        return callbackAllowed
    }

}

/**
 * Runs the block with the app's attestation signature, or with the failure's text when attestation
 * fails (reauth does the same), so the request is sent either way.
 */
private class AttestationTokenCallback(private val block: (String) -> Unit) : AttestationCallback {
    override fun onSuccess(signature: String) = block(signature)

    override fun onFailure(exception: String) = block(exception)
}
