package com.quanerex.android.local.storage.catalog

import android.content.Context
import com.quanerex.android.local.storage.io.ByteCodec
import com.quanerex.android.local.storage.io.CipherDelegate
import com.quanerex.android.local.storage.io.PassThroughCodec

/**
 * How stored data is encoded; invoking it yields the codec to use.
 */
sealed class SecurityType : (Context) -> ByteCodec {
    /**
     * Encodes the data through [CipherDelegate].
     */
    object Aes128Gcm : SecurityType() {
        /**
         * Builds a new CipherDelegate from the context alone on every invocation.
         */
        override fun invoke(context: Context): ByteCodec {
            return CipherDelegate(context)
        }
    }

    /**
     * Encodes the data through [CipherDelegate].
     */
    object Aes256Gcm : SecurityType() {
        override fun invoke(context: Context): ByteCodec {
            return CipherDelegate(context)
        }
    }

    /**
     * Keeps the data as is, without encryption.
     */
    object Unsecure : SecurityType() {
        /**
         * A fresh codec on each call; the context is not used.
         */
        override fun invoke(context: Context): ByteCodec {
            return PassThroughCodec()
        }
    }
}
