/*
 * With mode 0, and only while the RUM networking instrumentation flag is enabled for the given
 * Context, returns a copy of the client with Datadog's OkHttp interceptor and event listener
 * factory added. Every other mode, or a disabled flag, returns the same client unchanged.
 */
package com.tortadex.driver.api.decorator.datadog

import android.content.Context
import com.datadog.android.DatadogEventListener
import com.datadog.android.DatadogInterceptor
import com.tortadex.driver.api.decorator.ClientDecorator
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureFlag
import okhttp3.OkHttpClient

class DatadogClientDecorator : ClientDecorator {

    @JvmField
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    override fun decorate(context: Context, okHttpClient: OkHttpClient): OkHttpClient =
        when (mode) {
            0 -> {
                val flagName = AppMonitoringFlags.RUM_NETWORKING_INSTRUMENTATION.flagName
                // The flag is read again on each decorate call; AppMonitoringConfigurator writes
                // this flag name from remote config.
                val isEnabled = FeatureFlag(context, flagName).isEnabled()
                if (isEnabled) {
                    okHttpClient.newBuilder()
                        .addInterceptor(DatadogInterceptor())
                        .eventListenerFactory(
                            DatadogEventListener.Factory()
                        ).build()
                } else {
                    okHttpClient
                }
            }
            else -> okHttpClient
        }
}
