/*
 * Holds the values and the mode that UpdateStorageEventData copies when it is constructed.
 */
package com.quanerex.android.flox.engine.event_data_models

/** Builder of [UpdateStorageEventData]. */
class UpdateStorageEventDataBuilder {
    /**
     * The event data exposes this as storageData.
     */
    @JvmField
    var data: Map<String, Any?>? = null
    @JvmField
    var mode: String? = null
}
