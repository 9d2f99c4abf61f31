/*
 * Builds the feature-flag REST service on the first request and keeps it in the inherited a_2
 * slot, so later calls reuse the same instance.
 */
package com.quanerex.android.authentication.logout.infrastructure.networking

import androidx.core.text.d
import com.quanerex.android.authentication.service.FeatureFlagService2
import com.quanerex.android.restclient.RestClient

class LogoutNetworkingProvider : d() {

    fun getFeatureFlagService(): FeatureFlagService2 {
        if (a_2 == null) {
            a_2 = RestClient
                .builder("https://api.payments.example/ignite/")
                .build(FeatureFlagService2::class.java)
        }
        return a_2 as FeatureFlagService2
    }
}
