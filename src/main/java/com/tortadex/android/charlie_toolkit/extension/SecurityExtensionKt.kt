/*
 * Encrypts strings with AES in CBC mode, taking both the key and the IV from the MD5 fingerprint
 * of the app's first signing certificate. getFingerPrint reads that certificate through the API
 * path that fits the device's Android version. It returns the fingerprint as colon-separated hex
 * text and as Base64 of that text. encrypt cuts the IV from the hex text, and
 * generateAESKeyFromPassword stretches the Base64 text with PBKDF2, so each encrypt call computes
 * the fingerprint twice. Key and IV depend only on the signing certificate and change whenever it
 * changes.
 */
@file:JvmName("SecurityExtensionKt")

package com.tortadex.android.charlie_toolkit.extension

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.quanerex.android.commons.crashtracking.TrackableException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

fun Context.encrypt(plainText: String): String {
    val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
    // The IV is the first 16 bytes of the signing certificate fingerprint
    val iv = getFingerPrint(this).first.toByteArray()
        .toList().chunked(16)[0].toByteArray()
    // The hex text is 47 characters long (16 pairs and 15 colons), so the IV is its first 16 ASCII
    // bytes, such as "3f:0a:9c:12:7b:e", which matches AES's 16-byte block.
    val ivSpec = IvParameterSpec(iv)

    cipher.init(Cipher.ENCRYPT_MODE, generateAESKeyFromPassword(), ivSpec)

    // String.toByteArray encodes as UTF-8, and NO_WRAP keeps the Base64 result on one line with no
    // newline characters.
    val encryptedBytes = cipher.doFinal(plainText.toByteArray())
    return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
}

/**
 * Returns the hex fingerprint and its Base64 form. When there is no signer, it returns ("", "").
 * It does the same when any exception is thrown, after first reporting the exception to
 * CrashReporter.
 */
internal fun getFingerPrint(context: Context): Pair<String, String> {
    try {
        // API 33 and above need PackageInfoFlags, API 28 to 32 take the int
        // GET_SIGNING_CERTIFICATES, and older versions use GET_SIGNATURES.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                )
            } else {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
            }
        } else {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
        }
        // The source must match the flag requested above: signingInfo is filled for
        // GET_SIGNING_CERTIFICATES and signatures for GET_SIGNATURES.
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.signingInfo.apkContentsSigners
        } else {
            packageInfo.signatures
        }
        // A null array throws here and lands in the generic catch below. An empty array falls
        // through to the ("", "") result.
        if (signatures!!.size > 0) {
            val cert = signatures[0].toByteArray()
            val md = MessageDigest.getInstance("MD5")
            md.update(cert)
            val md5Bytes = md.digest()
            // Colon-separated, zero-padded hex of the MD5 digest
            val sb = StringBuilder()
            for (i in md5Bytes.indices) {
                if (i != 0) sb.append(":")
                // Masking with 0xFF turns a negative byte such as -10 into 246 ("f6"). A value
                // under 16 such as 10 gives "a" and gets a leading 0, so each byte becomes two
                // digits.
                var b: Int = md5Bytes[i].toInt() and 0xFF
                if (Integer.toHexString(b).length == 1) sb.append("0")
                sb.append(Integer.toHexString(b))
            }
            val fingerprintMD5 = sb.toString()
            // This is Base64 of the hex text, not of the raw digest, and it becomes the PBKDF2
            // password.
            val base64Fingerprint = android.util.Base64.encode(
                fingerprintMD5.toByteArray(),
                android.util.Base64.NO_WRAP
            )

            return Pair(fingerprintMD5, String(base64Fingerprint))
        }
    } catch (e: PackageManager.NameNotFoundException) {
        com.quanerex.android.commons.crashtracking.CrashReporter.reportWithContext(
            "Security FingerPrint",
            "Package name not found",
            TrackableException("Package name not found", e)
        )
    } catch (e: NoSuchAlgorithmException) {
        com.quanerex.android.commons.crashtracking.CrashReporter.reportWithContext(
            "Security FingerPrint",
            "No such an algorithm",
            TrackableException("No such an algorithm", e)
        )
    } catch (e: Exception) {
        com.quanerex.android.commons.crashtracking.CrashReporter.reportWithContext(
            "Security FingerPrint",
            "Unexpected error",
            TrackableException("Unexpected error", e)
        )
    }
    return Pair("", "")
}

@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
fun Context.generateAESKeyFromPassword(): SecretKeySpec {
    val password = getFingerPrint(this).second.toCharArray()
    val salt = "salt".toByteArray()
    val iterations = 10000
    val keyLength = 256

    val spec = PBEKeySpec(password, salt, iterations, keyLength)
    val secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec)

    return SecretKeySpec(secret.encoded, "AES")
}
