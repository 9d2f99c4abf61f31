/*
 * Creates two REST service clients lazily and caches them, one for account recovery and one for
 * face authentication. Each is built on first access and reused after that. The account recovery
 * client is kept in the inherited serviceInstance slot, and the face client has its own private
 * field.
 */
package com.quanerex.android.accountrecovery.networking

import com.quanerex.android.accountrecovery.data.service.AccountRecoveryService
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.RestClientBuilder
import com.quanerex.android.security_two_fa.faceauth.domine.service.FaceAuthApi
import retrofit2.adapter.rxjava2.RxCallAdapterFactory
import java.util.concurrent.TimeUnit

class NetworkServices : GsonStorage<Any>() {

    private var faceAuthInstance: FaceAuthApi? = null

    val accountRecoveryService: AccountRecoveryService
        get() {
            if (serviceInstance == null) {
                val builder: RestClientBuilder =
                    RestClient.newBuilder("https://mobile.marketplace.example/")
                // Only the account recovery client sets 15-second connect, read and write
                // timeouts, and the face client keeps the builder's defaults.
                builder.setConnectTimeout(15, TimeUnit.SECONDS)
                builder.setReadTimeout(15, TimeUnit.SECONDS)
                builder.setWriteTimeout(15, TimeUnit.SECONDS)
                builder.addConverterFactory(FloxConverterFactory.create())
                serviceInstance = builder.create(AccountRecoveryService::class.java)
            }
            return serviceInstance as AccountRecoveryService
        }

    internal val faceAuthService: FaceAuthApi
        get() {
            if (faceAuthInstance == null) {
                val builder: RestClientBuilder =
                    RestClient.newBuilder("https://api.marketplace.example/authenticators/face/")
                builder.addConverterFactory(FloxConverterFactory.create())

                // Only the face client registers this call adapter factory, while the account
                // recovery client adds just the converter.
                builder.addAdapterFactory(RxCallAdapterFactory(false))
                faceAuthInstance = builder.create(FaceAuthApi::class.java)
            }
            return faceAuthInstance as FaceAuthApi
        }
}
