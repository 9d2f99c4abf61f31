/*
 * Reads the "scanned_list" map from key-value storage and hands its keys, in the map's iteration
 * order, to the refreshList callback; step data is not used.
 */
package com.tortadex.scan.command

import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.scan.model.event.RefreshBottomSheetEvent

class RefreshBottomSheetEventCommand(
    private val kvsManager: KeyValueStorage,
    private val refreshList: (list: List<String>) -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, stepData: Map<String, Any?>?) {
        (event as RefreshBottomSheetEvent)
        val savedListType = object : TypeToken<Map<String, String>>() {}.type
        val scannedItems =
            kvsManager.read("scanned_list", Map::class.java, savedListType) as Map<String, String>?
        val scannedItemsMutable = scannedItems?.toMutableMap() ?: mutableMapOf()
        refreshList.invoke(scannedItemsMutable.map { it.key })
    }
}
