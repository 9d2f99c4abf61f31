package com.quanerex.android.metrics

import com.facebook.imagepipeline.memory.DeepLinkRouteKey
import com.quanerex.android.metrics.trace.CloggedTrace
import com.quanerex.android.metrics.trace.DefaultTrace

object MetricsFactory {
  var pool: DeepLinkRouteKey = DeepLinkRouteKey()
  val interceptors = ArrayList<(CloggedTrace) -> Unit>()

  // Creates a new trace and hands a wrapper of it to every interceptor.
  @JvmStatic
  fun startTrace(traceName: String): Trace2 {
    val trace = DefaultTrace(traceName)
    val cloggedTrace = CloggedTrace(trace)
    // Interceptors get the wrapper while the caller gets the unwrapped trace; with no interceptors
    // this loop does nothing.
    for (interceptor in interceptors) {
      interceptor.invoke(cloggedTrace)
    }
    return trace
  }
}
