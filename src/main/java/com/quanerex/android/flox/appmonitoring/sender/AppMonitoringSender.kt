package com.quanerex.android.flox.appmonitoring.sender

import com.quanerex.android.flox.appmonitoring.model.AppMonitoringModel

/** Sends a record of what a flox did (events performed, bricks registered) to app monitoring. */
internal interface AppMonitoringSender {
    fun send(appMonitoringModel: AppMonitoringModel)
}
