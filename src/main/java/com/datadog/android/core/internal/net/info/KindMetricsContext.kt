package com.datadog.android.core.internal.net.info

import com.quanerex.android.metrics.MetricsContext

/**
 * Merged class whose role is picked by [kind]; 0 is the context of a trace that needs no data from
 * the application (DefaultTrace).
 * A trace context keeps the attribute keys its trace is tagged with ([tag]), in tagging order.
 */
class KindMetricsContext(@JvmField val kind: Int) : MetricsContext {

    @JvmField
    val attributes: MutableSet<String> = LinkedHashSet()

    /** Tags the trace with the attribute key. */
    fun tag(key: String) {
        attributes.add(key)
    }
}
