/*
 * Collects the values a registration request needs: an access token, advertising ID, app version
 * name, Firebase device token, site ID and language. The suspend functions use suspendCoroutine to
 * turn callback-based and direct calls into coroutine results. Token and advertising-ID failures
 * reach the caller as a bare Exception. getDeviceToken, getSiteId and getLang are open to
 * overriding.
 */
package com.quanerex.android.device.register.utils

import android.content.Context
import android.content.pm.PackageManager
import com.facebook.imagepipeline.nativecode.c
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.quanerex.android.authentication.AuthClient
import com.quanerex.android.authentication.ApplicationTokenError
import com.quanerex.android.authentication.ApplicationTokenCallback
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

open class DataProvider {

    /**
     * When c.K() is non-null and c.y() returns a value, that value is used directly. Otherwise, if
     * AuthClient is enabled, the token arrives through the callback given to c.c0; if it is not
     * enabled, the call fails at once.
     */
    internal suspend fun getAccessToken(): String? = suspendCoroutine { continuation ->
        val currentAccessToken = if (c.K() != null) {
            c.y()
        } else {
            null
        }
        if (currentAccessToken == null) {
            if (AuthClient.isEnabled()) {
                c.c0(object : ApplicationTokenCallback {
                    override fun success(accessToken: String?) {
                        continuation.resume(accessToken)
                    }

                    override fun failure(error: ApplicationTokenError) {
                        continuation.resumeWithException(Exception())
                    }
                })
            } else {
                continuation.resumeWithException(Exception())
            }
        } else {
            continuation.resume(currentAccessToken)
        }
    }

    /**
     * A null id or any exception from AdvertisingIdClient becomes a new bare Exception, without
     * the original as its cause.
     */
    internal suspend fun getAdvertisingId(context: Context): String = suspendCoroutine { continuation ->
        try {
            val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            if (id == null) {
                continuation.resumeWithException(Exception())
            } else {
                continuation.resume(id)
            }
        } catch (e: Exception) {
            continuation.resumeWithException(Exception())
        }
    }

    fun getVersionName(context: Context): String? {
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // A lookup failure for the app's own package becomes an unchecked exception that
            // embeds the original exception's text.
            throw RuntimeException("Could not get package name: $e")
        }
    }

    open suspend fun getDeviceToken(): String? {
        // The cached token is returned if present. Otherwise the call waits for the instanceId
        // task, and a task failure resumes with null rather than throwing.
        return FirebaseInstanceId.getInstance(FirebaseApp.getInstance())?.token ?: suspendCoroutine<String?> {
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance())?.instanceId?.addOnSuccessListener { instanceIdResult ->
                it.resume(instanceIdResult.token)
            }?.addOnFailureListener { exception ->
                it.resume(null)
            }
        }
    }

    open fun getSiteId(context: Context): String? {
        return null
    }

    open fun getLang(context: Context): String = Locale.getDefault().language
}
