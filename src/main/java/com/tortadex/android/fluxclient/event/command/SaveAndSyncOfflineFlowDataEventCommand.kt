/*
 * Saves the current flow outputs for offline use, then triggers an offline sync. Each execute call
 * launches a coroutine on the IO dispatcher and returns at once. Inside it, the code gathers the
 * component outputs, adds the event's extra values, a device location and a timestamp, and stores
 * the map under the event's primary key, encrypted or plain as the event asks. After saving it
 * clears the outputs and starts the pending-data sync with the same extra map.
 */
package com.tortadex.android.fluxclient.event.command

import android.app.Application
import android.location.Location
import com.tortadex.android.charlie_toolkit.extension.encrypt
import com.tortadex.android.charlie_toolkit.location.LocationFailure
import com.tortadex.android.charlie_toolkit.location.LocationSuccess
import com.tortadex.android.charlie_toolkit.location.LocationAcquisitor
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.components.event.command.TrySyncPendingDataOfflineModuleEventCommand
import com.tortadex.android.fluxclient.entities.event.SaveAndSyncOfflineFlowDataEvent
import com.quanerex.android.commons.logging.Log2
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.TrySyncPendingDataOfflineModuleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SaveAndSyncOfflineFlowDataEventCommand(
    private val application: Application,
    private val getAllComponentOutputs: suspend () -> Map<String, String>,
    private val saveOutputsInOfflineStorage: (outputs: Map<String, Map<String, String>>) -> Unit,
    private val clearAllOutputs: suspend () -> Unit,
) : StepEventCommand, CoroutineScope {
    /**
     * A SupervisorJob keeps one failed save from cancelling the other saves launched from this
     * command.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun execute(
        event: StepEvent,
        extra: Map<String, Any?>?,
    ) {
        val stepEvent = event as SaveAndSyncOfflineFlowDataEvent
        launch {
            val mutableMap = getAllComponentOutputs().toMutableMap()
            // Event extras are added after the component outputs, so they win on duplicate keys:
            // an output name=x with extra name=y is stored as name=y.
            mutableMap.putAll(stepEvent.extra)
            when (val result =
                LocationAcquisitor.getLocation(application)) {
                is LocationSuccess -> {
                    val data = result.data as Location
                    // The location is stored as one JSON string under the "location" key. Its
                    // inner timestamp is the fix time, not the save time.
                    mutableMap["location"] =
                        """{"latitude":"${data.latitude}","longitude":"${data.longitude}","accuracy":"${data.accuracy}","timestamp":"${data.time}"}"""
                }

                is LocationFailure -> {
                    result.error.name
                    // On failure the location key is left out and the save goes on.
                    Log2.log("Could not get location for bravo-tracker")
                }
            }
            // This is set last, so it overwrites any output or extra that is also named
            // "timestamp".
            mutableMap["timestamp"] = System.currentTimeMillis().toString()

            when (stepEvent.encryptType) {
                // A missing encryption type is stored in plain form, like NONE
                null, SaveAndSyncOfflineFlowDataEvent.EncryptType.NONE -> saveOutputsInOfflineStorage(
                    mapOf(stepEvent.primaryKey to mutableMap)
                )

                // Both the primary key and every value are encrypted, but the keys inside the map
                // stay in plain text.
                SaveAndSyncOfflineFlowDataEvent.EncryptType.FULL -> {
                    val primaryKeyEncrypted = application.encrypt(stepEvent.primaryKey)
                    val encryptedMap = mutableMap.mapValues {
                        application.encrypt(it.value)
                    }
                    saveOutputsInOfflineStorage(
                        mapOf(primaryKeyEncrypted to encryptedMap)
                    )
                }

                // Two entries are saved: one with the encrypted key and values, and one with the
                // plain key and values.
                SaveAndSyncOfflineFlowDataEvent.EncryptType.CHECKER -> {
                    val primaryKeyEncrypted = application.encrypt(stepEvent.primaryKey)
                    val encryptedMap = mutableMap.mapValues {
                        application.encrypt(it.value)
                    }
                    saveOutputsInOfflineStorage(
                        mapOf(primaryKeyEncrypted to encryptedMap)
                    )
                    saveOutputsInOfflineStorage(
                        mapOf(stepEvent.primaryKey to mutableMap)
                    )
                }
            }
            // The outputs are cleared only after the save calls return, and the sync then runs
            // inside the same coroutine.
            clearAllOutputs()
            TrySyncPendingDataOfflineModuleEventCommand.execute(
                TrySyncPendingDataOfflineModuleEvent,
                extra
            )
        }
    }
}
