/*
 * Counts the scanned items stored under "scanned_list", compares that count with the event's
 * minimum, and posts the chosen next event under "SCAN_COUNT_BIFURCATION" with the original step
 * data.
 */
package com.tortadex.scan.command

import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.scan.model.event.ScanCountBifurcationEvent

class ScanCountBifurcationEventCommand(
    private val kvsManager: KeyValueStorage,
    private val onEventPosted: (event: String, data: String?, stepData: Map<String, Any?>?) -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, stepData: Map<String, Any?>?) {
        (event as ScanCountBifurcationEvent)
        val savedListType = object : TypeToken<Map<String, String>>() {}.type
        val scannedItems =
            kvsManager.read("scanned_list", Map::class.java, savedListType) as Map<String, String>?
        val scannedItemsMutable = scannedItems?.toMutableMap() ?: mutableMapOf()
        // The bound is inclusive: with minScans 3, three stored items pick eventOnTrue and two
        // pick eventOnFalse; no stored list counts as zero.
        val nextEvent =
            if (scannedItemsMutable.size >= event.minScans) event.eventOnTrue else event.eventOnFalse
        onEventPosted("SCAN_COUNT_BIFURCATION", nextEvent, stepData)
    }
}
