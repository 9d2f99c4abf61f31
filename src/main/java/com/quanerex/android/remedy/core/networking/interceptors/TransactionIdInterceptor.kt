/*
 * Adds the stored transaction id as an X-Transaction-Id header only when that id is non-empty and
 * c.K() returns null; otherwise the request passes through unchanged.
 */
package com.quanerex.android.remedy.core.networking.interceptors

import com.quanerex.android.remedy.utils.KycPreferences
import okhttp3.Interceptor
import okhttp3.Response

class TransactionIdInterceptor(
    private val preferences: KycPreferences
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        preferences.storedTransactionId.takeIf { it.isNotEmpty() }?.let {
            if (com.facebook.imagepipeline.nativecode.c.K() == null) {
                newRequest.addHeader("X-Transaction-Id", it)
            }
        }
        return chain.proceed(newRequest.build())
    }
}
