package com.quanerex.android.metrics.trace

import com.datadog.android.core.internal.net.info.KindMetricsContext
import com.quanerex.android.metrics.MetricsContext
import com.quanerex.android.metrics.Trace2

//The Default trace is started and stopped without any data needed from the application.
class DefaultTrace(name: String) : Trace2 {

  private val context = KindMetricsContext(0)

  /** The trace's context, which its callers tag with attribute keys. */
  val delegate: KindMetricsContext
    get() = context

  /** What the network answered the traced screen ("success", "empty" ...), see [NetInfo]. */
  val netInfo: NetInfo = NetInfo()

  /** The network result of a trace: the last status set, also tagged on the trace's context. */
  inner class NetInfo {
    private var current: String? = null

    val status: String?
      get() = current

    fun setStatus(status: String) {
      current = status
      context.tag("net_status_$status")
    }
  }

  override fun getContext(): MetricsContext {
    return context
  }

  /**
   * Start and stop do nothing; only the context built at construction is exposed.
   */
  override fun start() {
  }

  override fun stop() {
  }
}
