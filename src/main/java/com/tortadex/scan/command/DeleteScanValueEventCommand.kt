/*
 * Removes one scanned item, named by the step data's "item_id", from the "scanned_list" map in
 * key-value storage, then asks the host to drop it and posts "ON_REMOVE_ITEM_SCAN" only if
 * removeItem reports success.
 */
package com.tortadex.scan.command

import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.scan.model.event.DeleteScanValueEvent

class DeleteScanValueEventCommand(
    private val kvsManager: KeyValueStorage,
    private val stepEventPosted: (event: String, data: Map<String, Any?>?) -> Unit,
    private val removeItem: (String) -> Boolean
) : StepEventCommand {
    override fun execute(event: StepEvent, stepData: Map<String, Any?>?) {
        (event as DeleteScanValueEvent)
        // Nothing happens when stepData is null or lacks "item_id"; a non-String id throws
        // ClassCastException at the cast below.
        stepData?.get("item_id")?.let {
            val delete = it as String
            val savedListType = object : TypeToken<Map<String, String>>() {}.type
            val scannedItems =
                kvsManager.read("scanned_list", Map::class.java, savedListType) as Map<String, String>?
            val scannedItemsMutable = scannedItems?.toMutableMap() ?: mutableMapOf()
            val newMap = mutableMapOf<String, String>()

            // Every other entry is copied, so an id not in the list rewrites it unchanged, e.g.
            // {a, b} minus "c" saves {a, b}.
            scannedItemsMutable.forEach { (key, value) ->
                if (key != delete) newMap[key] = value
            }

            kvsManager.save("scanned_list", newMap)

            val isDeleted = removeItem(delete)
            if (isDeleted) stepEventPosted("ON_REMOVE_ITEM_SCAN", stepData)
        }
    }
}
