package com.quanerex.android.app_monitoring.core

import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils

/**
 * Entry point of the monitoring services: a log event goes to the log listener that
 * AppMonitoringSetup registered (a no-op until then).
 */
interface AppMonitoringCore {
    fun log(event: com.facebook.imagepipeline.core.Quadruple) {
        RemediesViewUtils.logListener.log(event)
    }
}
