/*
 * Holds the webview traces keyed by metric name and starts the time-to-web trace as soon as the
 * recorder is built. Callers then tag that trace's context and stop it by passing the same
 * WebviewMetrics entry, whose name is the map key.
 */
package com.quanerex.android.mlwebkit.landing.injectors.tracing

import com.datadog.android.core.internal.net.info.KindMetricsContext
import com.quanerex.android.metrics.MetricsFactory
import com.quanerex.android.metrics.Trace2

internal class WebviewMetricsRecorder {

    val metricsByName = hashMapOf<String, Trace2>()

    init {
        // The time-to-web trace starts with the recorder. An IllegalStateException from getPool
        // is swallowed so that building the recorder does not fail on it.
        try {
            MetricsFactory.pool
            metricsByName[WebviewMetrics.TIME_TO_WEB.name] = MetricsFactory.startTrace(WebviewMetrics.TIME_TO_WEB.name)
        } catch (e: IllegalStateException) {}
    }

    /**
     * Does nothing for a metric that has no started trace. Otherwise it tags the fixed caller and
     * screen keys, then each key of attributes; only the keys are used.
     */
    fun applyAttributes(param: WebviewMetrics, attributes: Map<String, String>) {
        val datadogContextualTrace = metricsByName[param.name]
        if (datadogContextualTrace != null) {
            val datadogContext = datadogContextualTrace.context as KindMetricsContext?
            datadogContext?.tag("caller_context")
            datadogContext?.tag("screen_context")
            for (attribute in attributes) {
                datadogContext?.tag(attribute.key)
            }
        }
    }

    fun stopMetric(param: WebviewMetrics) {
        metricsByName[param.name]?.stop()
    }
}
