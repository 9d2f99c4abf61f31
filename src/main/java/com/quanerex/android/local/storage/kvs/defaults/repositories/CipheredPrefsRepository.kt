/*
 * Stores one Serializable value per catalog entry in a SharedPreferences file named after the
 * team. Save Java-serializes the value into an okio Buffer, passes the bytes through the catalog's
 * security type encoder and writes the result as Base64 under the property key. Get runs the same
 * steps in reverse. No exceptions are caught here, so serialization, encoding or decoding failures
 * reach the caller.
 */
package com.quanerex.android.local.storage.kvs.defaults.repositories

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.quanerex.android.local.storage.catalog.KvsDataDefinition
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult
import okio.Buffer
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Locale

internal class CipheredPrefsRepository(context: Context, private val catalog: KvsDataDefinition) :
    LocalStorageRepository<Serializable> {
    /**
     * The application context is what the security type is built from on each save and get.
     */
    private val context: Context = context.applicationContext

    // One preferences file per team, opened with the context given to the constructor.
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            ("LOCAL_STORAGE_KVS_" + catalog.team.value.uppercase(Locale.ENGLISH)),
            Context.MODE_PRIVATE
        )

    override fun save(value: Serializable): StorageResult {
        val byteArrayOutputStream = Buffer()
        return byteArrayOutputStream.use {
            // The object stream is flushed and closed before readByteArray, so the Buffer holds
            // the whole serialized form when it is read.
            ObjectOutputStream(byteArrayOutputStream.outputStream()).use { stream ->
                stream.writeObject(value)
                stream.flush()
            }
            // A new encoder is built from the catalog on every call, and its output, not the raw
            // serialized bytes, is what gets stored as Base64.
            val secureObject = catalog.securityType.invoke(context).encode(
                byteArrayOutputStream.readByteArray()
            )
            prefs
                .edit()
                .putString(catalog.property.value, Base64.encodeToString(secureObject, Base64.DEFAULT))
                .apply()
            SuccessResult(value)
        }
    }

    override fun clear() {
        prefs.edit().remove(catalog.property.value).apply()
    }

    override fun get(): StorageResult {
        // A missing key is a success with a null value, not a failure.
        val string = prefs.getString(catalog.property.value, null) ?: return SuccessResult(null)
        val encryptedData = Base64.decode(string, Base64.DEFAULT)
        val secureObject = catalog.securityType.invoke(context).decode(encryptedData)
        val byteArrayInputStream = Buffer()
        return byteArrayInputStream.use {
            byteArrayInputStream.write(secureObject)
            ObjectInputStream(byteArrayInputStream.inputStream()).use { input ->
                val o = input.readObject()
                // A stored object that is not Serializable comes back as null.
                SuccessResult(o as? Serializable)
            }
        }
    }
}
