/*
 * Forwards each log event from the monitoring core to the log handler held by the Datadog
 * configuration. The event arrives as an untyped quadruple whose parts must be a severity level, a
 * message, a nullable throwable and an attribute map, in that order, or the casts throw.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services

import com.facebook.imagepipeline.core.Quadruple
import com.quanerex.android.app_monitoring.core.services.logs.LogListener
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.DatadogConfig

internal class DatadogLogger(private val connector: DatadogConfig) : LogListener {
    override fun log(event: Quadruple) {
        // When logHandler is null the event is dropped with no error.
        connector.logHandler
            ?.let { logger ->
                logger.a.l(
                    (event.first as LogSeverityLevel).level,
                    event.second as String,
                    event.third as Throwable?,
                    // logger attributes first, event attributes override them
                    with(mutableMapOf<String, Any?>()) {
                        putAll(logger.b)
                        putAll(event.fourth as Map<String, Any?>)
                        this
                    },
                    HashSet(logger.c),
                    null,
                )
            }
    }
}
