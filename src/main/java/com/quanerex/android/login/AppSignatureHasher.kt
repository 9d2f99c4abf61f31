/*
 * Builds an 11-character hash that identifies this app from its package name and signing
 * certificate. getAppHash reads the certificates from the package manager and hands the first one,
 * as a hex string, to computeHash. computeHash hashes the text "packageName signature" with
 * SHA-256 and shortens the result. Both methods return an empty string instead of throwing when
 * the package or the algorithm cannot be found.
 */
package com.quanerex.android.login

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

class AppSignatureHasher {

    fun getAppHash(application: Application): String {
        val packageName = application.packageName
        val packageManager = application.packageManager
        val sigs: Array<Signature>?
        try {
            // From Android P on, an app with several signers hashes its current content signers;
            // an app with one signer uses its certificate history. Older versions use the
            // signatures field.
            sigs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }
            if (sigs != null) {
                return computeHash(packageName, sigs.first().toCharsString())
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
        // Reached when the package is not found or no signatures came back.
        return EMPTY_STRING
    }

    fun computeHash(packageName: String, signature: String): String {
        val appInfo = "$packageName $signature"
        try {
            val messageDigest = MessageDigest.getInstance(HASH_TYPE)
            messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
            val hashSignature = messageDigest.digest()
            // Nine bytes are 72 bits, which Base64 encodes as exactly 12 characters with no
            // padding; the substring keeps the first 11.
            val truncatedHash = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES)
            val base64Hash = Base64.encodeToString(truncatedHash, Base64.NO_WRAP or Base64.NO_PADDING)
            return base64Hash.substring(0, NUM_BASE64_CHAR)
        } catch (e: NoSuchAlgorithmException) {
            // ignore
        }
        return EMPTY_STRING
    }

    companion object {
        private const val HASH_TYPE = "SHA-256"
        private const val NUM_HASHED_BYTES = 9
        private const val NUM_BASE64_CHAR = 11
        private const val EMPTY_STRING = ""
    }
}
