/*
 * Gives out a RegistrationService for the hub API. The first call builds it from a RestClient with
 * 15-second connect, read and write timeouts and the Flox converter, and later calls return that
 * same instance.
 */
package com.quanerex.android.hub.networking

import androidx.core.text.d
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.hub.data.service.RegistrationService
import com.quanerex.android.restclient.RestClient
import java.util.concurrent.TimeUnit

class RegistrationServiceProvider : d() {

    // Creates the service once and caches it in the inherited field
    fun getRegistrationService(): RegistrationService {
        if (a_2 == null) {
            val builder = RestClient.builder("https://api.marketplace.example/hub/")
            builder.setConnectTimeout(15L, TimeUnit.SECONDS)
            builder.setReadTimeout(15L, TimeUnit.SECONDS)
            builder.setWriteTimeout(15L, TimeUnit.SECONDS)
            // The Flox converter factory is the only converter added, so responses are decoded by
            // it.
            builder.addConverterFactory(FloxConverterFactory.create())
            a_2 = builder.create(RegistrationService::class.java)
        }
        return a_2 as RegistrationService
    }

}
