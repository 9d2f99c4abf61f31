/*
 * Ends the time-to-web trace once the webview reaches a registered url. logMetric registers urls,
 * and beginSection or logEvent for a registered url tags and stops the trace, with logEvent adding
 * an error tag. endSection forgets both the urls and the traces. attributes is filled through the
 * app-info dispatcher subscription made at construction.
 */
package com.quanerex.android.mlwebkit.landing.injectors.tracing

import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.DispatcherListener

class WebviewMetricsTracker : Tracer {

    private val trackedUrls = hashSetOf<String>()

    private val recorder = WebviewMetricsRecorder()

    val attributes = hashMapOf<String, String>()

    private fun subscribeToAppInfo() {
        Dispatcher.subscribe(
            "web_app_info_event",
            // Copies each entry of the event's bundle into attributes
            DispatcherListener(this, DispatcherListener.ON_BEFORE_WEBVIEW_CLOSED)
        )
    }

    override fun beginSection(url: String?) {
        if (url != null && trackedUrls.contains(url)) {
            // An empty map still leaves a marker tag on the trace, and the placeholder stays in
            // the map afterwards.
            if (attributes.isEmpty()) {
                attributes["not_attributed_set"] = "not_attributed_set"
            }
            recorder.applyAttributes(WebviewMetrics.TIME_TO_WEB, attributes)
            recorder.stopMetric(WebviewMetrics.TIME_TO_WEB)
        }
    }

    override fun logMetric(url: String?) {
        if (url != null) {
            trackedUrls.add(url)
        }
    }

    /**
     * After clearing, later beginSection or logEvent calls find no trace and stop nothing.
     */
    override fun endSection() {
        recorder.metricsByName.clear()
        trackedUrls.clear()
    }

    override fun logEvent(description: String?) {
        if (description != null && trackedUrls.contains(description)) {
            recorder.applyAttributes(
                WebviewMetrics.TIME_TO_WEB,
                mapOf("error_time_to_web" to "")
            )
            recorder.stopMetric(WebviewMetrics.TIME_TO_WEB)
        }
    }

    init {
        subscribeToAppInfo()
    }
}
