/*
 * Turns a name into a MetricsFactory.startTrace trace, behind a function type so providers can be
 * swapped.
 */
package com.quanerex.android.startupinitializer.application.entity

import com.quanerex.android.metrics.MetricsFactory
import com.quanerex.android.metrics.Trace2

object TraceDefaultProvider : (String) -> Trace2 {
    override fun invoke(name: String): Trace2 = MetricsFactory.startTrace(name)
}
