/*
 * Computes a short hash that identifies this app by its package name and signing certificate. It
 * reads the certificate from the package manager and passes it, with the package name, to
 * hashPackageSignature. The result is an 11-character Base64 string, or an empty string when the
 * package or the digest algorithm cannot be found.
 */
package com.quanerex.android.authchallenges.phonevalidation.utils

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class AppSignatureHasher {

    fun appSignatureHash(application: Application): String {
        val packageName = application.packageName
        val packageManager = application.packageManager
        try {
            val signatures: Array<Signature>?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo
                // With several signers the current APK signers are used, and with one signer the
                // certificate history is used; in both cases only the first entry is hashed below.
                signatures = if (signInfo.hasMultipleSigners()) {
                    signInfo.apkContentsSigners
                } else {
                    signInfo.signingCertificateHistory
                }
            } else {
                signatures = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures
            }
            signatures?.let {
                val signatureString = signatures.first().toCharsString()
                return hashPackageSignature(packageName, signatureString)
            }
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            /* swallow */
        }
        return ""
    }

    fun hashPackageSignature(packageName: String, signature: String): String {
        // The hashed input is the package name and the signature's hex characters, separated by a
        // single space.
        val packageSignatureString = "$packageName $signature"
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(packageSignatureString.toByteArray())
            // Nine digest bytes are 72 bits, which Base64 encodes as exactly 12 characters with no
            // padding, and the substring then keeps the first 11.
            val hashSignature = messageDigest.digest().copyOfRange(0, 9)
            Base64.encodeToString(
                hashSignature,
                Base64.NO_PADDING or Base64.NO_WRAP
            ).substring(0, 11)
        } catch (exception: NoSuchAlgorithmException) {
            ""
        }
    }
}
