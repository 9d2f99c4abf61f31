package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Event that triggers the loading of one or more offline modules.
 *
 * @param forceReload Whether to force reloading of the modules.
 * @param modules List of `OfflineModule` objects representing the modules to be loaded.
 */

@StepEventType(eventType = LoadOfflineModuleEvent.EVENT_NAME)
@Model
public data class LoadOfflineModuleEvent(
    val forceReload: Boolean = false,
    val modules: List<OfflineModule>,
) : StepEvent(eventType = EVENT_NAME) {

    @Model
    public data class OfflineModule(
        val name: String,
        val params: Map<String, String>
    )

    public companion object {
        /**
         * The registered type string is PRE_LOAD_OFFLINE_MODULE, not the class name; payloads must
         * use this value.
         */
        public const val EVENT_NAME: String = "PRE_LOAD_OFFLINE_MODULE"
    }
}
