package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Event payload representing the action to try to sync pending data of the offline module.
 */
@StepEventType(eventType = "TRY_SYNC_OFFLINE_MODULE")
@Model
object TrySyncPendingDataOfflineModuleEvent : StepEvent("TRY_SYNC_OFFLINE_MODULE")
