/*
 * Returns a new client built from the given one with a RemoteConfigErrorInterceptor appended to
 * its interceptors; the passed client stays as it was.
 */
package com.tortadex.driver.api.decorator.remoteconfig

import android.content.Context
import com.tortadex.driver.api.decorator.ClientDecorator
import okhttp3.OkHttpClient

class RemoteConfigClientDecorator : ClientDecorator {

    override fun decorate(context: Context, client: OkHttpClient): OkHttpClient =
        client.newBuilder().addInterceptor(RemoteConfigErrorInterceptor()).build()
}
