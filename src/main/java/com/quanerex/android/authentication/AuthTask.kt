/*
 * Runs one of four authentication jobs, chosen by the integer kind given at construction, on
 * whatever thread executes this Runnable. The target and argument are untyped and cast inside each
 * branch, so the caller must pair kind with the matching objects or a ClassCastException escapes
 * run. Kinds 0 to 2 start server enrollment, request an application token, or save an id and
 * password to the platform credential store. Every other kind updates the device profile with a
 * PUT. The network branches turn a non-200 status or a caught exception into a failure callback
 * instead of throwing.
 */
package com.quanerex.android.authentication

import android.content.Intent
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.quanerex.android.authentication.deviceprofile.DeviceProfileApplicationBlackList
import com.quanerex.android.authentication.networking.AuthNetworkClient
import com.quanerex.android.authentication_enrollment.data.model.builder.EnrollmentSessionBuilder
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset

/**
 * Holds no state beyond its three constructor values, so each instance performs one job. The
 * companion constants decide which objects target and argument must be.
 */
internal class AuthTask(
    private val target: Any,
    private val argument: Any,
    private val kind: Int
) : Runnable {

    /**
     * Run the task.
     */
    @Suppress("LongMethod", "ComplexMethod")
    override fun run() {
        when (kind) {
            // Target must be an AuthenticationManager and argument an EnrollmentSessionBuilder.
            // Enrollment receives a success lambda and an error lambda, and both end by returning
            // null.
            TASK_ENROLL_SESSION_ON_SERVER ->
                (target as AuthenticationManager).enrollmentManager.enrollment(
                    argument as EnrollmentSessionBuilder,
                    { secretKey: ByteArray ->
                        target.notifySingleSignOn(
                            SingleSignOnAction.ENROLLMENT,
                            secretKey
                        )
                        // By this point the new secret key has been passed on as an ENROLLMENT
                        // single-sign-on notice.
                        null
                    },
                    { enrollmentError: EnrollmentError ->
                        with(target) {
                            // Only an ENROLL_SERVICE failure opens SingleSecretKeyActivity; other
                            // failure types reach only the debug log below.
                            if (EnrollmentFailureType.ENROLL_SERVICE == enrollmentError.type) {
                                with(secretKeyManager) {
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from applicationContext rather than from an
                                    // Activity. setPackage limits the intent to this app's own
                                    // package.
                                    val intent = Intent(applicationContext, SingleSecretKeyActivity::class.java)
                                        .setPackage(applicationContext.packageName)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    applicationContext.startActivity(intent)
                                }
                            }

                            enrollmentError.message
                            Log2.debug(this)
                        }
                        null
                    }
                )
            // Target must be an AuthClient and argument an ApplicationTokenCallback, which is
            // stored on networkClient before the request is made.
            TASK_UPDATE_APP_TOKEN -> {
                with(target as AuthClient) {
                    networkClient = argument as ApplicationTokenCallback
                    // A new AuthNetworkClient is created for each token request rather than
                    // reusing networkClient.
                    val requester = AuthNetworkClient()
                    with(ApplicationTokenDispatcher.getInstance()) {
                        // The request body is built from the client's id and secret and sent as
                        // UTF-8 bytes.
                        val requestBody = ApplicationToken.createRequestBody(clientId, clientSecret)
                        try {
                            val bytes = requestBody.toByteArray(Charset.forName("UTF-8"))
                            val response = requester.postJson("https://api.shop.example/oauth/token", bytes)
                            val bodyResponse = com.facebook.imagepipeline.nativecode.c.p(
                                response.body(),
                                ApplicationToken::class.java
                            )
                            // Any status other than 200, including other 2xx codes, reports
                            // CONNECTION_ERROR. Only 200 passes the result on to onSuccess.
                            if (response.statusCode !=
                                HttpURLConnection.HTTP_OK
                            ) {
                                onFailure(ApplicationTokenError.CONNECTION_ERROR)
                            } else {
                                onSuccess(bodyResponse)
                            }
                        } catch (e: NetworkingException) {
                            // A NetworkingException is treated as a connection problem and is not
                            // sent to the crash reporter. The two cases below are reported first
                            // and then yield UNKNOWN_ERROR.
                            onFailure(ApplicationTokenError.CONNECTION_ERROR)
                        } catch (e: NullPointerException) {
                            CrashReporter.reportException(TrackableException("Auth: Error executing POST request. " +
                                    "Message: ${e.message}", e))
                            onFailure(ApplicationTokenError.UNKNOWN_ERROR)
                        } catch (e: IOException) {
                            CrashReporter.reportException(TrackableException("Auth: Error executing POST request. " +
                                    "Message: ${e.message}", e))
                            onFailure(ApplicationTokenError.UNKNOWN_ERROR)
                        }
                    }
                }
            }
            // Target must be an AuthenticationManager; its credentialStore supplies
            // saveCredential.
            TASK_SAVE_CREDENTIALS -> {
                with((target as AuthenticationManager).credentialStore) {
                    val authenticationCredential = argument as androidx.webkit.a
                    // forceEnableSaveDialog asks Google Play services to show the save prompt even
                    // where it would otherwise skip it.
                    val credentialOptions = CredentialsOptions.Builder()
                        .forceEnableSaveDialog()
                        .build()
                    // Fields b and c_2 are cast to String as the credential id and password, so
                    // any other type there throws ClassCastException.
                    val credential =
                        Credential.Builder(authenticationCredential.b as String)
                            .setPassword(authenticationCredential.c_2 as String)
                            .build()
                    // The save runs asynchronously, and its outcome is not returned from run.
                    saveCredential(credentialOptions, credential)
                        .addOnCompleteListener(com.facebook.imagepipeline.cache.NoOpCallback())
                }
            }
            else -> {
                // Any kind outside 0 to 2 lands here, so argument must be the device profile id as
                // a String and target an AuthenticationManager.
                val deviceProfileId = argument as String
                with(((target as AuthenticationManager).authClient)) {
                    val hubClientId = this.clientId
                    // skipped when any black-list entry has this client id
                    var isBlackListApp = false
                    // With an empty black list the loop never runs, isBlackListApp stays false, and
                    // the request is sent.
                    for (deviceProfileApplicationBlackList in DeviceProfileApplicationBlackList
                        .values()) {
                        // For example, if the client id equals the clientId of any entry, the flag
                        // is set, the scan stops and no PUT is sent.
                        if (hubClientId == deviceProfileApplicationBlackList.clientId) {
                            isBlackListApp = true
                            break
                        }
                    }
                    if (!isBlackListApp) {
                        try {
                            val bytes = this.buildDeviceProfileJson().toByteArray(Charset.forName("UTF-8"))
                            // The PUT URL is built from deviceProfileId, and the body is the
                            // device profile JSON the AuthClient builds.
                            val putUrl = buildMobileAuthUrl(deviceProfileId)
                            // networkClient is cast to AuthNetworkClient here, so it must hold one
                            // when this kind runs.
                            val response = (networkClient as AuthNetworkClient).putJson(putUrl, bytes)
                            val successBody = com.facebook.imagepipeline.nativecode.c.p(
                                response.body(),
                                AuthenticationResponse::class.java
                            )
                            // Only status 200 updates the stored device profile with the response;
                            // any other status calls onRequestFailed.
                            if (response.statusCode !=
                                HttpURLConnection.HTTP_OK
                            ) {
                                onRequestFailed()
                            } else {
                                updateDeviceProfile(successBody)
                            }
                        } catch (networkException: NetworkingException) {
                            // A NetworkingException calls onRequestFailed without a crash report. A
                            // NullPointerException or IOException is reported first, then calls
                            // onRequestFailed.
                            onRequestFailed()
                        } catch (e: NullPointerException) {
                            CrashReporter.trackException(
                                TrackableException(
                                    "Auth: Error executing PUT to update deviceProfileId." +
                                        " Message: ${e.message}",
                                    e
                                )
                            )
                            onRequestFailed()
                        } catch (e: IOException) {
                            CrashReporter.trackException(
                                TrackableException(
                                    "Auth: Error executing PUT to update deviceProfileId." +
                                        " Message: ${e.message}",
                                    e
                                )
                            )
                            onRequestFailed()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Only three kinds have constants. The device-profile job has none, and any other integer
         * selects it.
         */
        private const val TASK_ENROLL_SESSION_ON_SERVER: Int = 0x0000
        private const val TASK_UPDATE_APP_TOKEN: Int = 0x0001
        private const val TASK_SAVE_CREDENTIALS: Int = 0x0002
    }

}
