/*
 * Encrypts and decrypts bytes with AES-GCM, using a key held in the Android key store through one
 * process-wide instance. Construction loads the key store and makes sure both the key and a
 * fallback initialization vector in shared preferences exist. Encryption prefixes each output with
 * a fresh random IV. Decryption first reads that prefix; if authentication fails or the input is
 * too short, it retries with the stored IV. The failures listed in shouldResetKeys delete and
 * recreate the key and IV, then surface as InvalidEncryptException or InvalidDecryptException, so
 * data sealed under the old key can no longer be read.
 */
package com.quanerex.android.local.storage.io.aes

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.quanerex.android.local.storage.io.ByteCodec
import java.io.IOException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

internal class AesKeyStoreCipher(private val prefs: SharedPreferences) :
    ByteCodec {

    private var keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
    /**
     * All calls share one Cipher, so each init and doFinal pair runs inside synchronized(cipher)
     * to keep threads from interleaving.
     */
    private val cipher = Cipher.getInstance(AES_MODE)
    private val secureRandom = SecureRandom()

    init {
        ensureKeys()
    }

    @Throws(InvalidEncryptException::class)
    override fun encode(bytes: ByteArray): ByteArray {
        try {
            return runCipher(bytes, Cipher.ENCRYPT_MODE)
        } catch (throwable: Throwable) {
            // Only key, IO, argument and tag failures trigger a reset. Any other throwable is
            // rethrown unchanged.
            if (shouldResetKeys(throwable)) {
                resetKeys()
                // The caller still gets no result for this call, even though a new key and IV now
                // exist.
                throw InvalidEncryptException(throwable)
            }
            throw throwable
        }
    }

    override fun decode(bytes: ByteArray): ByteArray {
        try {
            return runCipher(bytes, Cipher.DECRYPT_MODE)
        } catch (throwable: Throwable) {
            if (shouldResetKeys(throwable)) {
                resetKeys()
                throw InvalidDecryptException(throwable)
            }
            throw throwable
        }
    }

    @Throws(
        InvalidKeyException::class,
        IOException::class,
        IllegalArgumentException::class,
        AEADBadTagException::class
    )
    /**
     * On encrypt the output is IV, then ciphertext, then tag. For example, 10 input bytes give 12
     * + 10 + 16 = 38 output bytes.
     */
    private fun runCipher(bytes: ByteArray, mode: Int): ByteArray {
        val key: Key = keyStore.getKey(KEY_ALIAS, null)
        if (mode == Cipher.ENCRYPT_MODE) {
            val iv = ByteArray(GCM_IV_LENGTH_BYTES)
            secureRandom.nextBytes(iv)
            synchronized(cipher) {
                cipher.init(mode, key, GCMParameterSpec(AUTHENTICATION_TAG_LENGTH_BITS, iv))
                return iv + cipher.doFinal(bytes)
            }
        }
        // 28 bytes (a 12-byte IV plus a 16-byte tag) is the smallest input that can hold the
        // prefixed layout. Shorter input goes straight to the stored-IV path.
        if (bytes.size >= GCM_IV_LENGTH_BYTES + AUTHENTICATION_TAG_LENGTH_BITS / 8) {
            try {
                synchronized(cipher) {
                    cipher.init(
                        mode,
                        key,
                        GCMParameterSpec(AUTHENTICATION_TAG_LENGTH_BITS, bytes, 0, GCM_IV_LENGTH_BYTES)
                    )
                    // Only the bytes after the 12-byte prefix are decrypted, since the prefix
                    // itself is the IV.
                    return cipher.doFinal(bytes, GCM_IV_LENGTH_BYTES, bytes.size - GCM_IV_LENGTH_BYTES)
                }
            } catch (exception: AEADBadTagException) {
                // Data may have been written with the stored initialization vector
            }
        }
        // In the fallback, the whole input is treated as ciphertext plus tag under the IV kept in
        // preferences.
        val storedIv = Base64.decode(
            prefs.getString(KEY_IV_V23, null),
            Base64.DEFAULT
        )
        val ivSpec = GCMParameterSpec(AUTHENTICATION_TAG_LENGTH_BITS, storedIv)
        synchronized(cipher) {
            cipher.init(mode, key, ivSpec)
            return cipher.doFinal(bytes)
        }
    }

    @Throws(IOException::class)
    private fun ensureKeys() {
        // Loading with null initializes the Android key store, which needs no stream or password.
        keyStore.load(null)

        // IV
        if (!prefs.contains(KEY_IV_V23)) {
            // The contains check is repeated under KEY_STORE_LOCK so concurrent callers write the
            // IV at most once. apply updates the in-memory preferences at once, so the inner check
            // sees an earlier write.
            synchronized(KEY_STORE_LOCK) {
                if (!prefs.contains(KEY_IV_V23)) {
                    val ivBytes = ByteArray(GCM_IV_LENGTH_BYTES)
                    SecureRandom().nextBytes(ivBytes)
                    prefs.edit().putString(
                        KEY_IV_V23,
                        Base64.encodeToString(ivBytes, Base64.DEFAULT)
                    ).apply()
                }
            }
        }

        // Key
        if (keyStore.containsAlias(KEY_ALIAS)) {
            try {
                val entry = keyStore.getEntry(KEY_ALIAS, null)
                // An entry of any other type under the alias is replaced by a freshly generated
                // secret key.
                if (entry !is KeyStore.SecretKeyEntry) {
                    resetKeys()
                }
            } catch (exception: NullPointerException) {
                // This is a corner case, where current entry is inaccessible
                resetKeys()
            } catch (exception: UnrecoverableKeyException) {
                resetKeys()
            }
        } else {
            synchronized(KEY_STORE_LOCK) {
                if (!keyStore.containsAlias(KEY_ALIAS)) {
                    val keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE
                    )
                    // Because randomized encryption is not required, runCipher may pass its own IV
                    // to cipher.init when encrypting.
                    keyGenerator.init(
                        KeyGenParameterSpec.Builder(
                            KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build()
                    )
                    keyGenerator.generateKey()
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun resetKeys() {
        synchronized(KEY_STORE_LOCK) {
            keyStore.load(null)
            // The key entry and the IV are removed before ensureKeys runs, which forces both to be
            // regenerated. ensureKeys re-enters KEY_STORE_LOCK, which is allowed because JVM
            // monitors are reentrant.
            keyStore.deleteEntry(KEY_ALIAS)
            prefs.edit().remove(KEY_IV_V23).commit() // needs to be synchronous
            ensureKeys()
        }
    }

    /**
     * This matches the exceptions that runCipher declares.
     */
    private fun shouldResetKeys(throwable: Throwable): Boolean =
        throwable is InvalidKeyException ||
            throwable is IOException ||
            throwable is IllegalArgumentException ||
            throwable is AEADBadTagException

    /**
     * The Singleton
     */
    companion object {
        /**
         * The field is volatile so a thread that skips the lock in getInstance sees a fully
         * constructed instance.
         */
        @Volatile
        private var instance: AesKeyStoreCipher? = null

        // In order to set our initialization vector, we must synchronize
        private val KEY_STORE_LOCK = Any()
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val AES_MODE = "AES/GCM/NoPadding"
        private const val KEYSTORE_STRATEGY_KEY = "MercadoLibre-LocalStorage-PostMarshmallow"
        private const val KEY_ALIAS = "$KEYSTORE_STRATEGY_KEY-Alias"
        private const val KEY_IV_V23 = "$KEYSTORE_STRATEGY_KEY-InitializationVector"
        private const val GCM_IV_LENGTH_BYTES = 12
        private const val AUTHENTICATION_TAG_LENGTH_BITS = 128

        /**
         * Double-checked locking creates the instance once. Preferences passed on later calls are
         * ignored, and the first instance keeps the ones it was built with.
         */
        @JvmStatic
        fun getInstance(prefs: SharedPreferences): AesKeyStoreCipher =
            instance ?: synchronized(this) {
                instance ?: AesKeyStoreCipher(prefs).also {
                    instance = it
                }
            }
    }
}
