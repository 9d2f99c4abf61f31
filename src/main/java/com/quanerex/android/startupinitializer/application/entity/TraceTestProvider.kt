/*
 * Maps a name to an ElapsedTrace, which logs timings instead of reporting them.
 */
package com.quanerex.android.startupinitializer.application.entity

import com.quanerex.android.metrics.Trace2

object TraceTestProvider : (String) -> Trace2 {
    override fun invoke(name: String): ElapsedTrace = ElapsedTrace(name)
}
