/*
 * Wraps another trace and forwards getContext, start and stop to it unchanged, so that trace can
 * be used where a ManagedTrace is expected.
 */
package com.quanerex.android.metrics.trace.span

import com.quanerex.android.metrics.ManagedTrace
import com.quanerex.android.metrics.MetricsContext
import com.quanerex.android.metrics.Trace2

class SpanTrace(private val trace: Trace2) : Trace2, ManagedTrace {

  override fun getContext(): MetricsContext {
    return trace.getContext()
  }

  override fun start() {
    trace.start()
  }

  override fun stop() {
    trace.stop()
  }
}
