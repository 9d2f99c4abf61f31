/*
 * Keeps one shared ReauthApi, built once from the REST client with the response converter added,
 * next to a shared ReauthServices instance.
 */
package com.quanerex.android.security.native_reauth.data.service

import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.converter.ResponseConverterFactory

class ReauthServices {
    companion object {
        val instance = ReauthServices()
        val api = RestClient.newBuilder("https://api.marketplace.example/")
            .addConverterFactory(ResponseConverterFactory.create())
            .create(ReauthApi::class.java)
    }
}
