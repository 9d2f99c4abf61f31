/*
 * Drives the phone-number entry step. A call to createResourceAndSendCode marks the screen as
 * loading, builds a registration request from the number, the stored country code, the contact
 * preference and the device context, and sends it on a background coroutine. The outcome is moved
 * back to the main thread and published on resourceState. Observers therefore see a PVEmptyResult
 * first, then a Success or Failure once the request returns or fails with an HTTP or I/O error.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.cache.common.d
import com.quanerex.android.authchallenges.phonevalidation.data.Failure
import com.quanerex.android.authchallenges.phonevalidation.data.PVEmptyResult
import com.quanerex.android.authchallenges.phonevalidation.data.PVResult
import com.quanerex.android.authchallenges.phonevalidation.data.Success
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVContactPreference
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreateNewRequestBody
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreateNewRequestFlow
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVNavigationRequest
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRequestPhone
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRequestContext
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerError
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerErrorCode
import com.quanerex.android.authchallenges.phonevalidation.networking.PhoneValidationServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.a
import java.io.IOException

internal class PVPhoneInputViewModel : ViewModel() {

    /**
     * Read inside the coroutine when the request is built, not when createResourceAndSendCode is
     * called. A change made right after that call may still reach the request, and null is passed
     * to the request as is.
     */
    var contactPreference: PVContactPreference? = null
    var countryCode: String = ""

    private val authToken = a()
    private val requestContextData = d()

    private val repository = a()
    private val networkClient = PhoneValidationServiceProvider()

    /** The deep link's callback and transaction id, as the phone input screen reads them. */
    var callback: String = ""
    /**
     * createResourceAndSendCode takes its own transactionId parameter, which shadows this
     * property; the request uses the parameter, not this value.
     */
    var transactionId: String = ""

    var lastPhoneNumber: String? = null
    var lastCountryCode: String? = null

    /**
     * State of {@link PVResult}.
     */
    private val _resourceState: MutableLiveData<PVResult> = MutableLiveData()
    /**
     * Read-only view of the state, so only this class sets values; each send goes PVEmptyResult,
     * then Success or Failure.
     */
    val resourceState: androidx.lifecycle.LiveData<PVResult> get() = _resourceState

    /**
     * Create a temporal resource and request to send code.
     *
     * @param application Android application context.
     * @param phoneNumber Phone number to validate.
     * @param applicationPackage Full Application ID.
     * @param siteId Site ID.
     */
    fun createResourceAndSendCode(
        application: Application,
        phoneNumber: String,
        applicationPackage: String,
        siteId: String,
        transactionId: String,
        appHash: String
    ) {
        val requestContext = PVRequestContext(MobileDeviceProfileSession(application))
        // The local copy is taken on the calling thread before launch and shadows the property.
        // The request therefore gets the country code current at call time, even if the property
        // changes while the coroutine runs.
        val countryCode = countryCode

        // Start loading state.
        _resourceState.value = PVEmptyResult()

        // Network work runs on the IO dispatcher. Every state update below switches back to Main,
        // because LiveData.value may only be set on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The result is cast to a nullable String and passed as the first argument of
            // createPhoneValidation.
            val safetyNetAttestation = authToken.K(application) as String?

            // Create request and send it trough network.
            val request = PVCreateNewRequestBody(
                    flow = PVCreateNewRequestFlow.REGISTRATION_V3,
                    navigation = PVNavigationRequest(appHash, "mobile", applicationPackage, siteId),
                    context = requestContext,
                    phone = PVRequestPhone(
                        countryCode = countryCode,
                        number = phoneNumber,
                        obfuscate = false,
                    ),
                    transactionId = transactionId,
                    contactPreference = contactPreference
                )

            try {
                val network = networkClient.getService().createPhoneValidation(safetyNetAttestation, request)

                // Response success data.
                withContext(Dispatchers.Main) {

                    // An HTTP success with an empty messages list is still reported as a Failure
                    // with the BAD_REQUEST code, so observers never get a Success without
                    // messages.
                    if (network.messages.isEmpty()) {
                        _resourceState.value = Failure(PVServerError(PVServerErrorCode.BAD_REQUEST))
                    } else {
                        _resourceState.value = Success(network)
                    }
                }
            } catch (ex: HttpException) {

                // Response error.
                withContext(Dispatchers.Main) {
                    // Retrofit throws HttpException for non-2xx responses; both this case and I/O
                    // errors such as a dropped connection end in a Failure built by
                    // PVServerError.from.
                    _resourceState.value = Failure(PVServerError.from(ex))
                }
            } catch (ex: IOException) {

                // Response error.
                withContext(Dispatchers.Main) {
                    _resourceState.value = Failure(PVServerError.from(ex))
                }
            }
        }
    }
}
