/*
 * Creates the PlayIntegrityApi client through RestClientBuilder on the first getService call,
 * stores it in the inherited a_2 field, and returns that same instance on later calls. The client
 * uses a fixed base URL, a two-second connect, read and write timeout, and a Gson converter.
 */
package com.quanerex.android.security.attestation.playIntegrity.adapter

import androidx.core.text.d
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClientBuilder
import com.quanerex.android.security.attestation.playIntegrity.service.PlayIntegrityApi
import java.util.concurrent.TimeUnit

internal class AttestationServiceFactory : d() {

    companion object {
        /**
         * Counted in seconds and applied to the connect, read and write timeouts alike.
         */
        private const val TIMEOUT = 2L
        private const val BASE_URL = "https://mobile.shop.example/device_attestation/"
    }

    // Builds the service once and caches it in the inherited field.
    fun getService(): PlayIntegrityApi {
        if (a_2 == null) {
            // Properties without SerializedName are mapped to snake_case, so currentAttestToken
            // becomes current_attest_token.
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            val restClient = RestClientBuilder().apply {
                setConnectTimeout(TIMEOUT, TimeUnit.SECONDS)
                setReadTimeout(TIMEOUT, TimeUnit.SECONDS)
                setWriteTimeout(TIMEOUT, TimeUnit.SECONDS)
                setBaseUrl(BASE_URL)
                addConverterFactory(FloxConverterFactory.create(gson))
            }
            a_2 = restClient.create(PlayIntegrityApi::class.java)
        }
        return a_2 as PlayIntegrityApi
    }
}
