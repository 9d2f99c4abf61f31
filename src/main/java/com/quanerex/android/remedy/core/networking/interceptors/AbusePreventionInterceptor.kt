/*
 * Attaches two optional anti-abuse headers to each outgoing request and then passes it down the
 * chain. The attestation service is readied once, when the interceptor is built, and is then asked
 * for a signature on each request. A device profile is cut down to its os and vendor_ids fields
 * and sent as URL-encoded JSON in a second header. When either value is unavailable, that header
 * is left out and the request still goes ahead.
 */
package com.quanerex.android.remedy.core.networking.interceptors

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.security.attestation.SafetynetService
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Response

class AbusePreventionInterceptor(
    private val mContext: Context
) : Interceptor {
    init {
        SafetynetService.getInstance().prepareAttestation(mContext)
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        SafetynetService.getInstance().retrieveAttestationSignature(mContext)?.let {
            requestBuilder.addHeader("X-Attestation-Token", it)
        }

        // Underscore naming produces the os and vendor_ids keys that the filter looks up. Any
        // exception here gives an empty string, and the check below then skips the header.
        val session = try {
            val deviceSession = MobileDeviceProfileSession(mContext)
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            val deviceSessionJson = gsonBuilder.create().toJson(deviceSession)
            val map = Gson().fromJson(deviceSessionJson, Map::class.java)
            val filteredMap = mapOf(
                "os" to map["os"],
                "vendor_ids" to map["vendor_ids"]
            )
            val filteredDeviceSessionJson = Gson().toJson(filteredMap)
            URLEncoder.encode(
                filteredDeviceSessionJson,
                StandardCharsets.UTF_8.toString()
            )
        } catch (e: Exception) {
            ""
        }

        if (session.isNotEmpty()) {
            requestBuilder.addHeader("X-Device-Profile-Session", session)
        }
        return chain.proceed(requestBuilder.build())
    }
}
