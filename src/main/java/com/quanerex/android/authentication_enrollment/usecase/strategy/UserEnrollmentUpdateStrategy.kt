/*
 * Re-sends an already enrolled device's public key to the server during an "update" enrollment.
 * execute records a start event and runs updatePublicKey. updatePublicKey encodes the device
 * public key with the locally held secret key, signs the session user id, and sends both through
 * the repository. handleUpdateResponse maps the HTTP reply to a success with no key or to a
 * DEFAULT failure, clearing the repository on a 404. Any exception raised earlier also ends as a
 * DEFAULT failure. The crypto encoder sits in a static slot shared by every instance of this
 * strategy, separate from the slot the save strategy uses.
 */
package com.quanerex.android.authentication_enrollment.usecase.strategy

import androidx.appcompat.view.menu.i
import com.google.firebase.ml.modeldownloader.internal.toTrackableException
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.authentication_enrollment.commons.UserIdSigner
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType
import com.quanerex.android.authentication_enrollment.domain.results.Failure as EnrollmentFailure
import com.quanerex.android.authentication_enrollment.domain.results.EnrollmentResult
import com.quanerex.android.authentication_enrollment.domain.results.Success as EnrollmentSuccess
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

internal class UserEnrollmentUpdateStrategy(
    private val repository: EnrollmentRepository,
    private val eventTracker: EnrollmentTracker
) : EnrollmentStrategy {

    /**
     * Supplies the secret key whose raw bytes act as the encoding key below.
     */
    private val site: TaggedDelegate = com.facebook.imagepipeline.nativecode.c.e0()
    /**
     * Holds the device key pair whose public half is encoded and sent.
     */
    private val keyStorage: BehaviorDelegate = com.facebook.imagepipeline.nativecode.c.d0()
    private val encoder: i

    init {
        // The encoder instance is shared and created on first use
        if (com.facebook.imagepipeline.nativecode.c.k == null) {
            com.facebook.imagepipeline.nativecode.c.k =
                i(CryptoServiceImpl(com.facebook.cache.common.e(), SymmetricKeyRepository()))
        }
        encoder = com.facebook.imagepipeline.nativecode.c.k
    }

    /**
     * Signs session.userId for each update request.
     */
    private val sessionMapper: UserIdSigner = UserIdSigner()

    override suspend fun execute(session: EnrollmentSession): EnrollmentResult {
        eventTracker.trackEnrollmentStart("update")
        return updatePublicKey(session)
    }

    /**
     * Unlike the save flow, no server key is fetched: the device public key bytes are encoded with
     * the secret key's raw bytes, and the result goes through toUrlSafeBase64. Both keys must be
     * present, otherwise a trackable exception is thrown before any encoding starts.
     */
    @Throws(TrackableException::class)
    fun encodeWithSecretKey(): String {
        val publicKey = BehaviorDelegate.retrievePublicKey(keyStorage).getOrNull()
            ?: throw "Unable to get public key for UserEnrollmentUseCase".toTrackableException()
        val secretKey = site.retrieveSecretKey().getOrNull()
            ?: throw "Unable to get secret key for UserEnrollmentUseCase".toTrackableException()
        // Cast failures, encoder exceptions and a null result all become a Failure here, so one
        // branch below handles every error.
        val result = try {
            val encoded = (encoder.b as CryptoServiceImpl).encoder.encode(publicKey as ByteArray, (secretKey as javax.crypto.SecretKey).encoded)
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

    fun handleUpdateResponse(response: Response<Void>): EnrollmentResult {
        // The finish event is recorded before branching, so every reply is tracked with its
        // success flag.
        eventTracker.trackEnrollmentFinish("update", response.isSuccessful)
        return when {
            response.isSuccessful -> {
                // Clears the pending-enrollment flag, and unlike a save, the success carries no
                // key.
                repository.savePendingEnrollment(false)
                EnrollmentSuccess(null)
            }
            // A 404 clears the repository before failing. The failure type is still DEFAULT, the
            // same as for other errors.
            response.code() == 404 -> {
                repository.clear()
                EnrollmentFailure(
                    EnrollmentError(
                        "An Error occurred when update public key in server: ${response.message()}",
                        EnrollmentFailureType.DEFAULT
                    )
                )
            }
            else -> {
                EnrollmentFailure(
                    EnrollmentError(
                        "An Error occurred when update public key in server: ${response.message()}",
                        EnrollmentFailureType.DEFAULT
                    )
                )
            }
        }
    }

    internal suspend fun updatePublicKey(session: EnrollmentSession): EnrollmentResult {
        return try {
            // Encoding runs first, so a missing key stops the update before any request is sent.
            val userSigned = encodeWithSecretKey()
            val userIdSigned = sessionMapper.signUserId(session.userId)
            repository.updatePublicKey(session, userIdSigned, userSigned).let { handleUpdateResponse(it) }
        } catch (e: Exception) {
            // The message embeds the exception through its string form, so it shows the exception
            // class as well as its message.
            EnrollmentError(
                "Unable to update public key in server: [$e]",
                EnrollmentFailureType.DEFAULT
            ).toFailure()
        }
    }
}
