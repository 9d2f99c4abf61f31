/*
 * Adds fixed module-version, application-id, charset and platform headers to every request, plus
 * the KYC flow id when the stored session id is not empty.
 */
package com.quanerex.android.remedy.core.networking.interceptors

import com.quanerex.android.remedy.utils.KycPreferences
import okhttp3.Interceptor
import okhttp3.Response

class KycHeadersInterceptor(
    private val mKycPreferences: KycPreferences
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        newRequest.addHeader("X-Module-Version", "7.6.0")
        newRequest.addHeader("X-KYC-Application-ID", "YOUR_KYC_APPLICATION_ID")
        newRequest.addHeader("Accept-Charset", "UTF-8")
        newRequest.addHeader("X-Platform", "android")

        mKycPreferences.sessionId.let {
            if (it.isNotEmpty()) {
                newRequest.addHeader("X-Kyc-Flow-Id", it)
            }
        }
        return chain.proceed(newRequest.build())
    }
}
