package com.quanerex.android.security_two_fa.totpinapp.process

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import com.quanerex.android.security_two_fa.totpinapp.model.Enrollment
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.security.KeyCustomManager
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * [complete] is the final flow of the OTP app enrollment.
 * It stores the enrollment seed in the key store and confirms the enrollment.
 * If anything fails, the stored seed is removed and the error is rethrown.
 *
 * @param enrollment [Enrollment]
 * @param userId [String]
 * @param userAgent [String]
 * @param siteId [String]
 * @param transactionId [String]
 * @return the flow of [TransactionCode]
 */
internal fun EnrollProcess.complete(
    enrollment: Enrollment,
    userId: String,
    userAgent: String,
    siteId: String,
    transactionId: String,
) = flow {
    val seed = enrollment.secret
    // The key store write holds the shared monitor so concurrent enrollments cannot interleave
    // entries.
    synchronized(KeyCustomManager.monitor) {
        // One alias per user, e.g. user "42" gives "meli.key.alias.seed.42"; enrolling the same
        // user again overwrites the stored seed.
        val keyStoreAliasOTPSeed = String.format("meli.key.alias.seed.%s", userId)
        val keyStore: KeyStore = keyCustomManager.keyStore
        val secretKey = SecretKeySpec(Base64.decode(seed, Base64.DEFAULT), "HmacSHA256")
        val keyStoreLoadParameters: KeyStore.SecretKeyEntry = KeyStore.SecretKeyEntry(secretKey)
        // The stored key is limited to signing, matching its use as an HMAC-SHA256 seed.
        val parameterSpec = KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).build()
        keyStore.setEntry(keyStoreAliasOTPSeed, keyStoreLoadParameters, parameterSpec)
    }

    val enrollmentId = enrollment.enrollmentId
    // A transparent code from the seed just stored, tracked as an enrollment operation under the
    // first half of the transaction id.
    val authCode = codeProvider.generateEnrollmentCode(
        keyAlias = userId,
        enrollmentId = enrollmentId,
        operationId = transactionId.substring(0, transactionId.length / 2),
    )
    // The code computed above is what the server checks; the enrollment id is copied onto the
    // result before it is emitted.
    val transactionCode = api.confirmEnrollment(
        userAgent = userAgent,
        verificationCode = authCode,
        enrollmentId = enrollmentId,
        siteId = siteId,
    )
    transactionCode.enrollmentId = enrollment.enrollmentId
    emit(transactionCode)
}.catch {
    val keyStoreAliasOTPSeed = String.format("meli.key.alias.seed.%s", userId)
    keyCustomManager.keyStore.deleteEntry(keyStoreAliasOTPSeed)
    throw it
}
