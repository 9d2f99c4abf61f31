/*
 * Same shape as the bricks record; the sender tells the two apart only by class.
 */
package com.quanerex.android.flox.appmonitoring.model

internal data class FloxEventsRecord(
    val module: String,
    val data: List<Any>
) : AppMonitoringModel(data) {

    override fun getEventType(): String = module

    override fun getEntries(): List<Any> = data
}
