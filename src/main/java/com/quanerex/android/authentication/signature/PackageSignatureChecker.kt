package com.quanerex.android.authentication.signature

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * @param signatures list containing valid signatures for your package.
 */
class PackageSignatureChecker(private val packageName: String, private val hashType: HashType, private val signatures: List<String>) {
    companion object {
        private val DEFAULT_HASH_TYPE = HashType.SHA
    }

    /**
     * @param packageManager: package manager needed to obtain package info.
     * @param shouldUseDefaultHashType: when set to true and the package signature doesn't match
     * using the hashType received at the constructor, the signatures are also checked using the
     * default SHA hash type.
     */
    @JvmName("isSignatureValid")
    internal fun isSignatureValid(packageManager: PackageManager, shouldUseDefaultHashType: Boolean): Boolean = try {
        // Throws NameNotFoundException when packageName isn't installed. That case is caught
        // below.
        val installedPackageInfo: PackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val packageSignature: String = SignatureHasher.hashOf(installedPackageInfo, hashType)

        // The SHA fallback runs only when requested and when hashType differs, so the same hash is
        // never computed twice.
        signatures.contains(packageSignature) || (shouldUseDefaultHashType
                    && hashType != DEFAULT_HASH_TYPE
                    && signatures.contains(SignatureHasher.hashOf(installedPackageInfo, DEFAULT_HASH_TYPE)))
    } catch (e: PackageManager.NameNotFoundException) {
        // A missing package counts as an invalid signature. Other exceptions still propagate.
        false
    }
}
