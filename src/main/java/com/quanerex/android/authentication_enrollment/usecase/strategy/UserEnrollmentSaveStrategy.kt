/*
 * Registers a user's device key with the server during a "save" enrollment. execute records a
 * start event and runs savePublicKey. savePublicKey reads the device public key and fetches the
 * server's public key and kid. It encodes the locally held secret key against that server key,
 * signs the session user id, and sends all of it through the repository. handleSaveResponse turns
 * the HTTP reply into a success carrying the secret key, or into a typed failure, and any
 * exception raised along the way becomes a DEFAULT failure. The crypto encoder is kept in a static
 * slot, so every instance of this strategy reuses the same one.
 */
package com.quanerex.android.authentication_enrollment.usecase.strategy

import android.util.Base64
import com.google.firebase.ml.modeldownloader.internal.toTrackableException
import com.google.firebase.platforminfo.DependencyHolder
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.authentication_enrollment.commons.UserIdSigner
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentGetPublicKeyResponse
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType
import com.quanerex.android.authentication_enrollment.domain.results.EnrollmentResult
import com.quanerex.android.authentication_enrollment.domain.results.Success as EnrollmentSuccess
import com.quanerex.android.authentication_enrollment.networking.EnrollmentNetworking
import com.quanerex.android.authentication_enrollment.tracking.EnrollmentTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.results.Failure
import com.quanerex.android.mobile_cryptography.core.domain.results.Success
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.SymmetricKeyRepository
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.CryptoServiceImpl
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import retrofit2.Response

internal class UserEnrollmentSaveStrategy(
    private val repository: EnrollmentRepository,
    private val eventTracker: EnrollmentTracker
) : EnrollmentStrategy {

    /**
     * Supplies the secret key, which is read twice per successful save: once to encode it and
     * again for the success result.
     */
    private val site: TaggedDelegate = com.facebook.imagepipeline.nativecode.c.e0()
    /**
     * Holds the device key pair whose public half is sent to the server.
     */
    private val keyStorage: BehaviorDelegate = com.facebook.imagepipeline.nativecode.c.d0()
    private val encoder: DependencyHolder

    init {
        // The encoder instance is shared and created on first use
        if (com.facebook.imagepipeline.nativecode.c.j == null) {
            com.facebook.imagepipeline.nativecode.c.j =
                DependencyHolder(CryptoServiceImpl(com.facebook.common.disk.a(), SymmetricKeyRepository()))
        }
        encoder = com.facebook.imagepipeline.nativecode.c.j
    }

    /**
     * Signs session.userId for each save request.
     */
    private val sessionMapper: UserIdSigner = UserIdSigner()

    override suspend fun execute(session: EnrollmentSession): EnrollmentResult {
        eventTracker.trackEnrollmentStart("save")
        return savePublicKey(session)
    }

    /**
     * Encodes the secret key's raw bytes with the server's public key and passes the result
     * through toUrlSafeBase64. A missing key or any encoding failure comes out as a thrown
     * trackable exception, never as a return value.
     */
    @Throws(TrackableException::class)
    fun encodeWithServerKey(publicKeyBase64: String): String {
        val secretKey = site.retrieveSecretKey().getOrNull()
            ?: throw "Unable to get secret key for UserEnrollmentUseCase".toTrackableException()
        // Decoding happens outside the try below, so malformed base64 throws straight to the
        // caller, where savePublicKey turns it into a failure.
        val base64PublicKey = Base64.decode(publicKeyBase64, Base64.DEFAULT)
        // Exceptions from the casts or the encoder, and a null result, are all folded into a
        // Failure so they are handled in one place.
        val result = try {
            val encoded = (encoder.a_2 as CryptoServiceImpl).encoder.encode((secretKey as javax.crypto.SecretKey).encoded, base64PublicKey)
            if (encoded != null) {
                Success(encoded)
            } else {
                Failure(CryptoError("Internal error: unable to encode"))
            }
        } catch (e: Exception) {
            Failure(CryptoError(e.message ?: "Internal error: unable to encode"))
        }
        // Success yields the encoded string, and a Failure is rethrown as a trackable exception
        // carrying its message.
        return when (result) {
            is Success -> toUrlSafeBase64(result.result as String)
            else -> throw (result as Failure).error.message.toTrackableException()
        }
    }

    fun handleSaveResponse(response: Response<Void>): EnrollmentResult {
        // The finish event is recorded before branching, so every reply is tracked with its
        // success flag.
        eventTracker.trackEnrollmentFinish("save", response.isSuccessful)
        return if (response.isSuccessful) {
            // Only a successful save clears the pending-enrollment flag, and failures leave it as
            // it was.
            repository.savePendingEnrollment(false)
            EnrollmentSuccess(site.retrieveSecretKey().getOrNull())
        } else {
            // A 400 is reported as an enroll-service failure, while every other error status, for
            // example 500, maps to DEFAULT.
            if (response.code() == 400) {
                EnrollmentError(
                    "An Error occurred when save public key in server: ${response.message()}",
                    EnrollmentFailureType.ENROLL_SERVICE
                ).toFailure()
            } else {
                EnrollmentError(
                    "An Error occurred when save public key in server: ${response.message()}",
                    EnrollmentFailureType.DEFAULT
                ).toFailure()
            }
        }
    }

    internal suspend fun savePublicKey(session: EnrollmentSession): EnrollmentResult {
        return try {
            // Each step below throws on failure, and the catch at the end turns any exception into
            // a DEFAULT failure that carries its message.
            val publicKey = BehaviorDelegate.retrievePublicKey(keyStorage).getOrNull()
                ?: throw "Unable to get public key for UserEnrollmentUseCase".toTrackableException()
            val publicKeyEnrollment: EnrollmentGetPublicKeyResponse =
                repository.networking.getEnrollmentService().getPublicKey()
            // The encoded secret key is sent in the userId position of the request.
            val userId = encodeWithServerKey(publicKeyEnrollment.getPublicKey())
            // NO_WRAP keeps the base64 text on one line before the URL-safe conversion.
            val userPublicKey = Base64.encodeToString(publicKey as ByteArray, Base64.NO_WRAP)
            val userSigned = toUrlSafeBase64(userPublicKey)
            val userIdSigned = sessionMapper.signUserId(session.userId)
            // "access_token" and "auth" are fixed strings, and the kid comes from the same server
            // response as the public key used for encoding above.
            repository.savePublicKey(
                session,
                userIdSigned,
                userSigned,
                "access_token",
                userId,
                "auth",
                publicKeyEnrollment.getKid()
            ).let {
                handleSaveResponse(it)
            }
        } catch (e: Exception) {
            EnrollmentError(
                "Unable to save public key in server: ${e.message}",
                EnrollmentFailureType.DEFAULT
            ).toFailure()
        }
    }
}
