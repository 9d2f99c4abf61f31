/*
 * Chooses the byte codec for encryption and forwards every encode and decode call to it. On
 * construction it reads a strategy code from private shared preferences; on first use it stores
 * the current API level as that code. It returns the shared AES key store cipher only when the
 * code is at least M, and throws otherwise.
 */
@file:JvmName("IOHandlerKt")

package com.quanerex.android.local.storage.io

import android.content.Context
import android.os.Build
import com.quanerex.android.local.storage.io.aes.AesKeyStoreCipher

private const val M = 23
private const val AES_STRATEGY_KEY = "AES_STRATEGY_TYPE"
private const val NOT_APPLIED_AES_STRATEGY = -1
private const val SHARED_PREFERENCES_FILENAME = "AES_INTERNALS_LOCAL_STORAGE"

internal class CipherDelegate(context: Context) : ByteCodec {

    /**
     * This is resolved once per instance, so constructing CipherDelegate throws
     * IllegalStateException when the stored code is below M.
     */
    private val delegate: ByteCodec = provideAesHandler(context)

    override fun encode(bytes: ByteArray) = delegate.encode(bytes)

    override fun decode(bytes: ByteArray) = delegate.decode(bytes)
}

private fun provideAesHandler(context: Context): ByteCodec {
    val prefs = context.getSharedPreferences(
        SHARED_PREFERENCES_FILENAME,
        Context.MODE_PRIVATE
    )
    var aesVersionCode = prefs.getInt(AES_STRATEGY_KEY, NOT_APPLIED_AES_STRATEGY)
    if (aesVersionCode == NOT_APPLIED_AES_STRATEGY) {
        // No AES strategy was stored yet: record the current API level
        aesVersionCode = Build.VERSION.SDK_INT
        // Once a code is stored, later runs reuse it even after an OS upgrade. A code below M
        // therefore makes every construction fail.
        prefs.edit().putInt(AES_STRATEGY_KEY, aesVersionCode).apply()
    }
    if (aesVersionCode < M) {
        throw IllegalStateException("Unexpected version code $aesVersionCode for android")
    }
    return AesKeyStoreCipher.getInstance(prefs)
}
