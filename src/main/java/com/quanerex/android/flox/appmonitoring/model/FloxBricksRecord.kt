/*
 * Monitoring record that reports its module name as event type and its data list as entries.
 */
package com.quanerex.android.flox.appmonitoring.model

internal data class FloxBricksRecord(
    val module: String,
    val data: List<Any>
) : AppMonitoringModel(data) {

    override fun getEventType(): String = module

    override fun getEntries(): List<Any> = data
}
