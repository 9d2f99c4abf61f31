package com.tortadex.driver.api.decorator.datadog

import android.content.Context
import com.datadog.android.c
import com.tortadex.driver.api.decorator.ClientDecorator
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.b
import okhttp3.OkHttpClient

class DatadogClientDecorator : ClientDecorator {

    @JvmField
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    /**
     * Only mode 0 can add instrumentation; any other mode returns the client unchanged.
     */
    override fun decorate(context: Context, okHttpClient: OkHttpClient): OkHttpClient =
        when (mode) {
            0 -> {
                val flagName = AppMonitoringFlags.RUM_NETWORKING_INSTRUMENTATION.flagName
                // The flag is read on each decorate call, so a client decorated while it is off
                // stays uninstrumented.
                val isEnabled = b(context, flagName).a()
                if (isEnabled) {
                    // newBuilder leaves the passed client as it is and returns a new one.
                    okHttpClient.newBuilder()
                        .addInterceptor(c())
                        .eventListenerFactory(
                            com.facebook.common.memory.b()
                        ).build()
                } else {
                    okHttpClient
                }
            }
            else -> okHttpClient
        }
}
