package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoInvalidKey
import com.quanerex.android.mobile_cryptography.core.domain.repository.KeyRepository
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.UnrecoverableKeyException

/**
 * AndroidKeyStore Repository implements [KeyRepository]. It creates cryptographic key pairs into [KeyStore], provided by the Android OS.
 */
internal class AndroidKeyStoreRepository : KeyRepository {
    private var keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

    init {

        // AndroidKeyStore must be loaded before any entry is read or deleted.
        keyStore.load(null)
    }

    @Synchronized
    override fun containsKey(alias: String?): Boolean {
        // A null alias yields false without touching the key store.
        if (alias == null) {
            return false
        }
        if (keyStore.containsAlias(alias)) {
            return true
        }
        val keyPairGenerator =
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")

        val purposes = KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        val builder = KeyGenParameterSpec.Builder(alias, purposes)

        // Keys generated here can only sign and verify, using SHA-256 with PKCS#1 padding.
        builder.setDigests(KeyProperties.DIGEST_SHA256)
        builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
        val spec = builder.build()
        keyPairGenerator.initialize(spec)
        return keyPairGenerator.generateKeyPair() != null
    }

    /**
     * Load an encoded public key from a given alias.
     * @param alias The alias to get a keyPair.
     * @return byteArray A publicKey in byteArray format if exists, null if not.
     * @throws CryptoInvalidKey If the publicKey is unrecoverable.
     */
    @Synchronized
    override fun loadKey(alias: String): ByteArray? {
        return try {
            // getCertificate returns null for an unknown alias. The resulting exception is caught,
            // and the method returns null.
            keyStore.getCertificate(alias).publicKey.encoded
        } catch (e: Exception) {
            when (e) {
                is UnrecoverableKeyException -> throw CryptoInvalidKey("PublicKey is unrecoverable")
                else -> null
            }
        }
    }

    @Synchronized
    override fun getPrivateKey(alias: String): PrivateKey {
        // getKey returns null for an unknown alias, and the cast then throws. Any such failure
        // surfaces below as a CryptoError.
        fun getPrivateKey() = keyStore.getKey(alias, null) as PrivateKey
        return try {
            // On API 29 the key is read up to three times, waiting between attempts
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                try {
                    getPrivateKey()
                } catch (t: Exception) {
                    // Over the three reads the waits total at most 300 ms: 100 ms, then 200 ms.
                    Thread.sleep(100L)
                    try {
                        getPrivateKey()
                    } catch (t: Exception) {
                        // The last attempt waits one extra delay
                        Thread.sleep(100L)
                        Thread.sleep(100L)
                        getPrivateKey()
                    }
                }
            } else {
                keyStore.getKey(alias, null) as PrivateKey
            }
        } catch (e: Exception) {
            // All failures, including a cast failure or a missing entry, are rethrown as
            // CryptoError.
            throw CryptoError(e.message ?: "Internal error: unable to obtain PrivateKey or PrivateKey does not exists")
        }
    }

    @Synchronized
    override fun removeKey(alias: String?): Boolean {
        // The result is either true or a thrown CryptoError, never false.
        return try {
            keyStore.deleteEntry(alias)
            true
        } catch (e: Exception) {
            throw CryptoError(e.message ?: "Internal error: unable to delete KeyPair or KeyPair does not exists")
        }
    }

    override fun isValidKey(bytes: ByteArray): Boolean {
        // Raw key bytes cannot be checked against this store, so this always throws.
        throw CryptoError("Invalid operation for AndroidKeyStore provider")
    }
}
