/*
 * Keeps one process-wide EncryptedSharedPreferences instance for the KVS, created from a master
 * key in the Android key store. create builds it on the first call and caches it. When the key
 * store throws, create deletes the master key entry and the preferences file, then tries once
 * more. If that attempt also fails, the cache stays null so a later call retries. The key alias is
 * cached as well and is cleared along with the key, so the retry makes a fresh one.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import java.io.CharConversionException
import java.io.File
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

@VisibleForTesting
internal object EncryptedPrefs {
    private const val ENCRYPTED_SHARED_PREFERENCES_ERROR_EXCEPTION = "Error creating encrypted shared preferences"
    private const val DELETING_MASTER_KEY_ERROR_EXCEPTION = "Error deleting MasterKey"
    private const val ENCRYPTED_ERROR_EXCEPTION_AFTER_DELETING_MASTER_KEY_AND_ENCRYPTED_FILE =
        "Error creating encrypted shared preferences after deleting masterKey and encrypted file"
    private const val PREFERENCE_FILE_NAME = "ENCRYPTED_LOCAL_STORAGE_KVS"

    private var sharedPreferences: SharedPreferences? = null

    @Volatile
    private var masterKeyAlias: String? = null

    /**
     * Returns the cached encrypted preferences. If the key store fails while creating them,
     * the master key and the preferences file are deleted and the preferences are created again.
     */
    @Synchronized
    fun create(context: Context): SharedPreferences? {
        if (sharedPreferences == null) {
            try {
                // Only KeyStoreException triggers the recovery; the other exceptions
                // getEncryptedPreferences declares propagate to the caller, and the cache stays
                // null.
                sharedPreferences = getEncryptedPreferences(context)
            } catch (error: KeyStoreException) {
                CrashReporter.reportException(
                    TrackableException(
                        ENCRYPTED_SHARED_PREFERENCES_ERROR_EXCEPTION, error
                    )
                )

                // This is the recovery path: drop the master key alias from the Android key
                // store. Any failure here skips the retry below.
                val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
                var keyStoreProcessedSuccessfully = true
                try {
                    keyStore.load(null)
                    keyStore.deleteEntry(MasterKeys.AES256_GCM_SPEC.keystoreAlias)
                    masterKeyAlias = null
                } catch (e: Exception) {
                    keyStoreProcessedSuccessfully = false
                    CrashReporter.reportException(TrackableException(DELETING_MASTER_KEY_ERROR_EXCEPTION, e))
                }

                val encryptedPreferencesFileDeletedSuccessfully = deleteEncryptedPreferences(context)

                // Retries once, and only when both the key entry and the file are gone; otherwise
                // create returns null and the next call starts over.
                if (keyStoreProcessedSuccessfully && encryptedPreferencesFileDeletedSuccessfully) {
                    try {
                        sharedPreferences = getEncryptedPreferences(context)
                        com.facebook.cache.common.d.shared.copyLegacyValues(context, true)
                    } catch (e: KeyStoreException) {
                        CrashReporter.reportException(
                            TrackableException(
                                ENCRYPTED_ERROR_EXCEPTION_AFTER_DELETING_MASTER_KEY_AND_ENCRYPTED_FILE, e
                            )
                        )
                    }
                }
            }
        }
        return sharedPreferences
    }

    fun deleteEncryptedPreferences(context: Context): Boolean {
        val encryptedPreferencesFile = getEncryptedPreferencesFile(context)
        // Returns true when the file is absent, since there is nothing left to delete.
        return if (encryptedPreferencesFile.exists()) encryptedPreferencesFile.delete() else true
    }

    @Throws(
        InvalidProtocolBufferException::class,
        CharConversionException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    fun getEncryptedPreferences(context: Context): SharedPreferences {
        val keyAlias = synchronized(this) {
            // Reuses the cached alias, or gets the AES256-GCM master key and creates it if needed.
            masterKeyAlias ?: MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC).also {
                masterKeyAlias = it
            }
        }
        val applicationContext = context.applicationContext
        // Keys use deterministic AES256-SIV, so the same preference name always maps to the same
        // stored key; values use AES256-GCM.
        val prefKeyEncryptionScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
        val prefValueEncryptionScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM

        return EncryptedSharedPreferences.create(
            PREFERENCE_FILE_NAME,
            keyAlias,
            applicationContext,
            prefKeyEncryptionScheme,
            prefValueEncryptionScheme
        )
    }

    /**
     * Mirrors where Android keeps SharedPreferences files: with filesDir at <dataDir>/files, this
     * is <dataDir>/shared_prefs/ENCRYPTED_LOCAL_STORAGE_KVS.xml.
     */
    fun getEncryptedPreferencesFile(context: Context) =
        File("${context.filesDir.parent}/shared_prefs/$PREFERENCE_FILE_NAME.xml")
}
