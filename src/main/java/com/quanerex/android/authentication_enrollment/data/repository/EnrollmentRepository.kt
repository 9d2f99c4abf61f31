package com.quanerex.android.authentication_enrollment.data.repository

import com.facebook.cache.common.d
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSavePublicKeyBody
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentUpdatePublicKeyBody
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentCache
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentLocalDataSource
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentLocalDataSourceErrorHandler
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentLocalStorage
import com.quanerex.android.authentication_enrollment.networking.EnrollmentNetworking
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback
import de.greenrobot.event.g
import retrofit2.Response

/**
 * The enrollment's one repository: the enrollment service, the stored pending-enrollment flag
 * (null before the first enrollment, true while the server key must be updated, false once the
 * key is on the server) and the cache of the generated keys' state. It is the enrollment form
 * (a = 28) of the merged class [g], whose other forms the enrollment's use cases are built with.
 */
class EnrollmentRepository internal constructor(
    val networking: EnrollmentNetworking,
    internal val localStorage: EnrollmentLocalStorage
) : g(28) {
    val cache = EnrollmentCache()

    /** The transaction on the stored flag; null (the error reported) when the store fails. */
    private fun pendingEnrollmentTransaction(): StorageTransactionCallback? {
        val result = d.H(EnrollmentLocalDataSource.pendingEnrollmentKey, EnrollmentLocalDataSource.enrollmentCatalog)
        result.error?.let {
            EnrollmentLocalDataSourceErrorHandler(it)
            return null
        }
        return result.value as StorageTransactionCallback?
    }

    /** The stored pending-enrollment flag; null when never written or unreadable. */
    fun pendingEnrollment(): Boolean? {
        val read = pendingEnrollmentTransaction()?.read() ?: return null
        read.error?.let {
            EnrollmentLocalDataSourceErrorHandler(it)
            return null
        }
        return read.value as Boolean?
    }

    fun savePendingEnrollment(pending: Boolean) {
        pendingEnrollmentTransaction()?.write(pending)
    }

    /** Forgets the enrollment (on logout, or when the server no longer knows the key). */
    fun clear() {
        pendingEnrollmentTransaction()?.execute()
    }

    /** Registers a new public key: the signed user id goes in the headers, the keys in the body. */
    internal suspend fun savePublicKey(
        session: EnrollmentSession,
        signature: String,
        publicKey: String,
        sessionType: String,
        symmetricKey: String,
        enrollType: String,
        kid: String
    ): Response<Void> = networking.getEnrollmentService().savePublicKey(
        "Bearer ${session.accessToken}",
        signature,
        session.userId,
        EnrollmentSavePublicKeyBody(publicKey, sessionType, symmetricKey, enrollType, kid, session.envelopes)
    )

    /** Sends the public key again for an enrolled user. */
    internal suspend fun updatePublicKey(
        session: EnrollmentSession,
        signature: String,
        publicKey: String
    ): Response<Void> = networking.getEnrollmentService().updatePublicKey(
        "Bearer ${session.accessToken}",
        signature,
        session.userId,
        EnrollmentUpdatePublicKeyBody(publicKey, session.envelopes)
    )
}
