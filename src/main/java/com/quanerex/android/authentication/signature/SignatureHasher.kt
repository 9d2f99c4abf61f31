package com.quanerex.android.authentication.signature

import android.content.pm.PackageInfo
import android.util.Base64
import java.security.MessageDigest

/**
 * The digest of a package's first signing certificate, Base64 encoded with the default flags (so
 * it ends in a newline, like the values of [AppSignature]).
 */
object SignatureHasher {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun hashOf(packageInfo: PackageInfo, hashType: HashType): String {
        val signature = packageInfo.signatures!![0]
        val digest = MessageDigest.getInstance(hashType.value).digest(signature.toByteArray())
        return Base64.encodeToString(digest, Base64.DEFAULT)
    }
}
