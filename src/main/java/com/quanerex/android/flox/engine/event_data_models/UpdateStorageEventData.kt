package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "update_storage": the values and how they enter the storage ("merge" or "replace"). */
@Model
class UpdateStorageEventData(builder: UpdateStorageEventDataBuilder) : Serializable {
    val storageData: Map<String, Any?>? = builder.data
    val mode: String? = builder.mode
}
