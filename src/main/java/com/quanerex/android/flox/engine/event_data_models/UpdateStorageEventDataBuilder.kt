package com.quanerex.android.flox.engine.event_data_models

/** Builder of [UpdateStorageEventData]. */
class UpdateStorageEventDataBuilder {
    @JvmField
    var storageData: Map<String, Any?>? = null
    @JvmField
    var mode: String? = null
}
