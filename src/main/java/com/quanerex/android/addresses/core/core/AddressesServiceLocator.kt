/*
 * Assembles the ML REST client and the address use case built on it. getMLRetrofitBuilder sets the
 * base URL, the NetworkConfig call adapter and the header interceptor.
 * getGetAddressSanitizationUseCase creates the MlComponent API from a fresh builder each time it
 * is called.
 */
package com.quanerex.android.addresses.core.core

import android.content.Context
import com.google.firebase.perf.logging.b
import com.quanerex.android.addresses.core.core.network.NetworkResponseAdapterFactory
import com.quanerex.android.addresses.core.framework.ml.MlComponent
import com.quanerex.android.addresses.core.usecases.AddressesUseCase
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.RestClientBuilder

@Suppress("unused")
object AddressesServiceLocator {
    fun getGetAddressSanitizationUseCase(context: Context): AddressesUseCase {
        return AddressesUseCase(b(getMLRetrofitBuilder(context).create(MlComponent::class.java)))
    }
    /*
        Public Methods
    */

    /**
     * Create a basic ML restclient builder.
     *
     * @param context mandatory
     * @return a new restclient builder
     */
    fun getMLRetrofitBuilder(context: Context) : RestClientBuilder {

        // AddressesConfig.environment is read on each call, not once for the object.
        val restBuilder = RestClient.newBuilder(AddressesConfig.environment.baseUrl)
        restBuilder.addAdapterFactory(NetworkResponseAdapterFactory(context))

        // Mode 0 makes the interceptor add the environment's headers instead of reading timeout
        // headers.
        restBuilder.addInterceptor(RequestConfigInterceptor(0))

        return restBuilder
    }
}
