package com.datadog.android.core.internal.net.info

import com.quanerex.android.metrics.MetricsContext

/**
 * Merged class whose role is picked by [a_2]; 0 is the context of a trace that needs no data from
 * the application (DefaultTrace). Other parts add the roles their files construct.
 */
class b(@JvmField val a_2: Int) : MetricsContext
