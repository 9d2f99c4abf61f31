/*
 * Builds the enrollment REST service on first request and keeps it in a_2 for later calls. It
 * takes a fresh client built from the one j() returns, points the RestClient builder at the
 * enrollment endpoint, attaches the Flox converter and creates the EnrollmentService proxy.
 */
package com.quanerex.android.authentication_enrollment.networking

import androidx.core.text.d
import com.quanerex.android.authentication_enrollment.data.service.EnrollmentService
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClient

class EnrollmentNetworking : d() {

    internal fun getEnrollmentService(): EnrollmentService {
        // The service is cached in the inherited field and built only once.
        if (a_2 == null) {
            val client = j().newBuilder().build()

            val builder = RestClient
                .builder("https://mobile.example/public-key-enrollment-service/v1/")
            builder.okHttpClient = client
            builder.addConverterFactory(FloxConverterFactory
                .create())
            a_2 = builder.create(EnrollmentService::class.java)
        }
        return a_2 as EnrollmentService
    }
}
