/*
 * Times a named span on the monotonic elapsedRealtime clock and only logs its start, its length in
 * milliseconds and its stop. getContext returns one context made at construction.
 */
package com.quanerex.android.startupinitializer.application.entity

import android.os.SystemClock
import com.datadog.android.core.internal.net.info.KindMetricsContext
import com.quanerex.android.metrics.MetricsContext
import com.quanerex.android.metrics.Trace2
import com.quanerex.android.startupinitializer.application.extension.Logger

class ElapsedTrace(val name: String) : Trace2 {

    private var startedAt: Long = 0L
    private val metrics: KindMetricsContext = KindMetricsContext(1)

    override fun start() {
        startedAt = SystemClock.elapsedRealtime()
        Logger.log("$name start")
    }

    override fun stop() {
        // Without an earlier start, startedAt is still 0, so this logs the time since boot.
        val elapsedTime = SystemClock.elapsedRealtime() - startedAt
        Logger.log("$name ${elapsedTime}ms")
        Logger.log("$name stop")
    }

    override fun getContext(): MetricsContext = metrics
}
