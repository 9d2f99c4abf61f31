package com.quanerex.android.security_two_fa.totpinapp.process

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import com.google.android.play.core.appupdate.c
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureConfig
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
        val secretKey = SecretKeySpec(c.g(seed), "HmacSHA256")
        val keyStoreLoadParameters: KeyStore.SecretKeyEntry = KeyStore.SecretKeyEntry(secretKey)
        // The stored key is limited to signing, matching its use as an HMAC-SHA256 seed.
        val parameterSpec = KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).build()
        keyStore.setEntry(keyStoreAliasOTPSeed, keyStoreLoadParameters, parameterSpec)
    }

    val uuid = enrollment.enrollmentId
    val enrollmentId = enrollment.enrollmentId
    val generator = FeatureConfig(4)
    val key = codeProvider.keyProvider.getKey(userId)
    val time = codeProvider.timeProvider.now()
    val secret = codeProvider.secretProvider.getSecret()
    codeProvider.createCode(
        seed = uuid,
        digits = 1,
        issuer = 1,
        time = time,
        codeBusinessType = "totp_in_app",
        txId = transactionId.substring(0, transactionId.length / 2),
        codeReferenceId = enrollmentId,
    )
    val authCode = generator.generate(key!!, uuid, secret, null, time, 1, null)
    // The code computed above is what the server checks; the enrollment id is copied onto the
    // result before it is emitted.
    val transactionCode = api.confirmEnrollment(
        userAgent = userAgent,
        authenticationCode = authCode,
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
