package com.quanerex.android.flox.appmonitoring.model

internal data class FloxEventsRecord(
    val module: String,
    val data: List<Any>
) : AppMonitoringModel<String?, List<Any>>(data) {

    /**
     * Same mapping as FloxBricksRecord: eventType is module and entries is data.
     */
    override val eventType: String
        get() = module

    override val entries: List<Any>
        get() = data
}
