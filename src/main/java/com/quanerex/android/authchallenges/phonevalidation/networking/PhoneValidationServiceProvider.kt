/*
 * Lazily builds a REST client with connect, read and write timeouts of 5 seconds and a Flox
 * converter factory, then creates the PVPhoneValidationService from it. The service is cached in
 * the inherited a_2 field, so only the first call that finds that field null pays for the setup.
 */
package com.quanerex.android.authchallenges.phonevalidation.networking

import androidx.core.text.d
import com.quanerex.android.authchallenges.phonevalidation.data.service.PVPhoneValidationService
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClient
import java.util.concurrent.TimeUnit

class PhoneValidationServiceProvider : d() {

    // Builds the service once and keeps it in the inherited field
    fun getService(): PVPhoneValidationService {
        if (a_2 == null) {
            val builder = RestClient.newBuilder("https://api.example/")
            // One value feeds all three timeouts below, so changing it changes connect, read and
            // write together.
            val timeout: Long = 5
            val timeUnit = TimeUnit.SECONDS

            builder.setConnectTimeout(timeout, timeUnit)
            builder.setReadTimeout(timeout, timeUnit)
            builder.setWriteTimeout(timeout, timeUnit)
            builder.addConverterFactory(FloxConverterFactory.create())

            a_2 = builder.create(PVPhoneValidationService::class.java)
        }
        return a_2!! as PVPhoneValidationService
    }
}
