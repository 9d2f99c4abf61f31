/*
 * Function object that builds a new FluxApi REST client on each call; FluxClientModule wraps it in
 * lazy.
 */
package com.tortadex.android.fluxclient.configuration

import com.tortadex.android.fluxclient.networking.FluxApi
import com.quanerex.android.restclient.RestClient

internal object LibContainerApi2 : () -> FluxApi {
    override fun invoke(): FluxApi {
        return RestClient.newBuilder("https://api.quanerex.com/").create(FluxApi::class.java)
    }
}
