/*
 * Records a scanned value in the "scanned_list" map in key-value storage unless its key is already
 * there. The key is the raw scan text or, for QR formats, the decoded JSON's primary-key field
 * when that can be read. A new key is saved, then ON_SUCCESS_SCAN is posted and addItem receives
 * the key; an existing key only posts ON_DUPLICATE_SCAN.
 */
package com.tortadex.scan.command

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.scan.model.event.TrySaveScanValueEvent
import com.quanerex.android.commons.serialization.SerializationManager

class TrySaveScanValueEventCommand(
    private val kvsManager: KeyValueStorage,
    private val stepEventPosted: (String, Map<String, Any?>?) -> Unit,
    private val addItem: (String) -> Unit
) : StepEventCommand {
    /**
     * Returns null for text that is not valid JSON, so the caller falls back to the raw text.
     */
    private fun convertQrToMap(scannedValue: String): Map<String, Any?>? =
        try {
            SerializationManager.getInstance()
                .fromJson(scannedValue, object : TypeToken<Map<String, Any?>>() {}.type) as Map<String, Any?>?
        } catch (e: JsonSyntaxException) {
            null
        }

    override fun execute(event: StepEvent, scannedValue: Map<String, Any?>?) {
        (event as TrySaveScanValueEvent).also {
            val savedListType = object : TypeToken<Map<String, String>>() {}.type
            val scannedItems =
                kvsManager.read("scanned_list", Map::class.java, savedListType) as Map<String, String>?
            val scannedItemsMutable = scannedItems?.toMutableMap() ?: mutableMapOf()
            // Without step data or a "SCAN_DATA" entry this yields the string "null", which is
            // then keyed and stored like any other scan.
            val scannedText = scannedValue?.get("SCAN_DATA").toString()
            // For QR codes the stored key is the primary key field of the decoded JSON, if present
            val key =
                if (it.valueType == TrySaveScanValueEvent.Format.QR
                    || (it.valueType == TrySaveScanValueEvent.Format.BOTH && it.primaryKey != null)
                ) {
                    // Any failure falls back to the raw text; e.g. scan {"id":"A1"} with
                    // primaryKey "id" is keyed "A1", while {"x":1} or plain text is keyed as
                    // itself.
                    runCatching {
                        convertQrToMap(scannedText)?.get(it.primaryKey)?.toString() ?: scannedText
                    }.getOrElse { scannedText }
                } else scannedText
            if (scannedItemsMutable.containsKey(key)) {
                stepEventPosted("ON_DUPLICATE_SCAN", null)
            } else {
                // The stored value is always the full scan text, even when the key is only the
                // primary-key field.
                scannedItemsMutable[key] = scannedText
                kvsManager.save("scanned_list", scannedItemsMutable)
                stepEventPosted("ON_SUCCESS_SCAN", null)
                addItem(key)
            }
        }
    }
}
