package com.quanerex.android.flox.appmonitoring.model

internal data class FloxBricksRecord(
    val module: String,
    val data: List<Any>
) : AppMonitoringModel<String?, List<Any>>(data) {

    /**
     * Returns module, so eventType is non-null even though the type parameter is String?.
     */
    override val eventType: String
        get() = module

    override val entries: List<Any>
        get() = data
}
