/*
 * Stores one Serializable value in the shared encrypted preferences under a key prefixed with the
 * team. The value is Java-serialized and Base64-encoded, and encryption is left to EncryptedPrefs
 * rather than done here. Unlike the ciphered repository, save and read catch every exception and
 * turn it into a FailureResult. When EncryptedPrefs cannot be created, save returns an
 * UnableToSaveData failure and read returns an empty success.
 */
package com.quanerex.android.local.storage.kvs.defaults.repositories

import android.content.Context
import android.util.Base64
import com.quanerex.android.local.storage.catalog.KvsDataDefinition
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.kvs.defaults.EncryptedPrefs
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult
import okio.Buffer
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Locale

internal class EncryptedPrefsRepository(
    private val context: Context,
    private val catalog: KvsDataDefinition
) :
    LocalStorageRepository<Serializable> {
    override fun save(value: Serializable): StorageResult {
        // The returns inside these inline lambdas exit save directly, after use has closed the
        // Buffer.
        return runCatching {
            val byteArrayOutputStream = Buffer()
            byteArrayOutputStream.use {
                ObjectOutputStream(byteArrayOutputStream.outputStream()).use { stream ->
                    stream.writeObject(value)
                    stream.flush()
                }

                // EncryptedPrefs is created only after serialization, so a value that fails to
                // serialize never reaches storage.
                val encryptedPrefs =
                    EncryptedPrefs.create(context) ?: return FailureResult(
                        LocalStorageError.UnableToSaveData("EncryptedPrefs is null")
                    )
                encryptedPrefs
                    .edit()
                    .putString(storageKey(), Base64.encodeToString(byteArrayOutputStream.readByteArray(), Base64.DEFAULT))
                    .apply()

                return SuccessResult(value)
            }
        }.getOrElse {
            return FailureResult(
                LocalStorageError.UnableToSaveData(
                    it.message?: ""
                )
            )
        }
    }

    internal fun read(value: Serializable?): StorageResult {
        return runCatching {
            val string = (EncryptedPrefs.create(context))
                ?.getString(storageKey(), null) ?: return SuccessResult(null)

            val objectData = Base64.decode(string, Base64.DEFAULT)
            val byteArrayInputStream = Buffer()
            byteArrayInputStream.use {
                byteArrayInputStream.write(objectData)

                ObjectInputStream(byteArrayInputStream.inputStream()).use { input ->
                    val o = input.readObject()
                    // The cast gives null rather than a failure when the stored object is not
                    // Serializable.
                    SuccessResult(o as? Serializable)
                }
            }
        }.getOrElse {
            FailureResult(
                LocalStorageError.UnableToGetData(
                    it.message ?: ""
                )
            )
        }
    }

    /**
     * Removal is skipped without any error when EncryptedPrefs cannot be created.
     */
    override fun clear() {
        EncryptedPrefs.create(context)
            ?.edit()
            ?.remove(storageKey())
            ?.apply()
    }

    // Key is "<TEAM>_<property>", with the team upper-cased.
    private fun storageKey() = "${catalog.team.value.uppercase(Locale.ENGLISH)}_${catalog.property.value}"
    /**
     * For team "pay" and property "token", the key read here is "PAY_token".
     */
    override fun get(): StorageResult = read(null)

}
