/*
 * Wires an EnrollProcess from an Android Context: two REST clients using the Flox converter, one
 * for the enrollment endpoints and one for the health-check ping, plus the code, key, time and
 * device-id providers the enrollment flows use.
 */
package com.quanerex.android.security_two_fa.totpinapp.process

import android.content.Context
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.security_two_fa.totpinapp.AndroidIdProvider
import com.quanerex.android.security_two_fa.totpinapp.CodeProvider
import com.quanerex.android.security_two_fa.totpinapp.DeviceIdProvider
import com.quanerex.android.security_two_fa.totpinapp.api.EnrollmentApi
import com.quanerex.android.security_two_fa.totpinapp.api.HealthCheckApi
import com.quanerex.android.security_two_fa.totpinapp.core.TimeManager
import com.quanerex.android.security_two_fa.totpinapp.security.KeyCustomManager

/**
 * As a (Context) -> EnrollProcess function object, it can be passed wherever a factory lambda is
 * expected and called as NewInstanceFactory(context).
 */
internal object NewInstanceFactory : (Context) -> EnrollProcess {
    override fun invoke(context: Context): EnrollProcess {
        val api = RestClient.builder("https://api.shop.example/").apply {
            addConverterFactory(FloxConverterFactory.create())
        }.create(EnrollmentApi::class.java)
        // This client becomes secureApi, whose ping() the before- and after-login flows call first
        // so server time can be read from its response headers.
        val secureApi = RestClient.builder("https://www.shop.example").apply {
            addConverterFactory(FloxConverterFactory.create())
        }.create(HealthCheckApi::class.java)
        return EnrollProcess(
            api = api,
            secureApi = secureApi,
            codeProvider = CodeProvider.newInstance(context),
            keyCustomManager = KeyCustomManager.newInstance(),
            timeManager = TimeManager.newInstance(context),
            deviceIdProvider = DeviceIdProvider(context = context),
            androidIdProvider = AndroidIdProvider(context = context),
        )
    }

}
