/*
 * Step event of type SAVE_AND_SYNC_OFFLINE_FLOW, carrying a primary key, a required string map and
 * an encryption mode.
 */
package com.tortadex.android.fluxclient.entities.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = "SAVE_AND_SYNC_OFFLINE_FLOW")
@Model
data class SaveAndSyncOfflineFlowDataEvent(
    val primaryKey: String,
    val extra: Map<String, String>,
    val encryptType: EncryptType? = EncryptType.NONE,
) : StepEvent("SAVE_AND_SYNC_OFFLINE_FLOW") {

    @Model
    enum class EncryptType {
        NONE,
        CHECKER,
        FULL
    }
}
