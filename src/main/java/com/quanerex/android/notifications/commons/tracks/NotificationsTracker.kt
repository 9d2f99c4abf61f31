/*
 * Builds Melidata tracks for notification events and can record them in memory for later queries.
 * trackNotificationEvent fills one mutable map from the notification JSON, the event and action
 * types and the non-null extras. It then takes the path and the experiments out of that map and
 * sends it through trackMelidataEvent. While history is on, each sent map is appended to
 * trackHistoryList, which the query methods read by event type or position.
 */
package com.quanerex.android.notifications.commons.tracks

import android.os.Bundle
import android.text.TextUtils
import com.google.gson.JsonObject
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject

object NotificationsTracker {

    private val trackHistoryList = mutableListOf<Map<String, Any?>>()
    private var trackHistory = false

    private fun trackMelidataEvent(path: String, data: Map<String, Any?>, experiments: List<MelidataNotificationExperiment>) {
        // Only "open" and "action_open" events are built through MelidataCore.newEventTrack; every
        // other event type gets a TrackBuilder for an EVENT track.
        with(if ((data["event_type"] == "open" || data["event_type"] == "action_open"))
            MelidataCore.newEventTrack(path)
        else
            TrackBuilder(TrackType.EVENT, path, false)) {
            withData(data)
            experiments.forEach {
                addExperiment(it.name, it.variation)
            }
            send()
        }

    }

    @JvmStatic
    fun trackNotificationEvent(
        eventType: String,
        actionType: String? = null,
        notificationJson: String? = null,
        extras: Bundle? = null,
        coroutineContext: CoroutineContext = Dispatchers.Default
    ) {
        trackNotificationEvent(eventType, actionType, notificationJson, extras)
    }

    @JvmStatic
    fun trackNotificationEvent(eventType: String, actionType: String? = null, notificationJson: String? = null, extras: Bundle? = null) {

        // createMelidataData writes event_type, action_type and context after the JSON data, so
        // parsing the JSON again here lets its melidata entries overwrite those keys.
        val data = createMelidataData(eventType, actionType, notificationJson).apply {
            parseJsonString(notificationJson, this)
        }.takeIf { it.keys.isNotEmpty() } ?: return

        // Drop an empty "source" entry from the extras
        if (extras != null && extras.containsKey("source") && TextUtils.isEmpty(extras.getString("source"))) {
            extras.remove("source")
        }

        // Each non-null extra is copied as its string form and replaces any key already in data.
        // For example, extras {"source": "push", "id": 5} add data["source"] = "push" and
        // data["id"] = "5".
        val excludeBundleKeys = arrayListOf<String>()
        extras?.let {
            it.keySet()?.forEach { key ->
                if (extras.get(key) != null) {
                    excludeBundleKeys.add(key)
                }
            }
        }
        excludeBundleKeys.forEach { key ->
            extras?.let {
                data[key] = (extras.get(key)).toString()
            }
        }
        val path = retrieveNotificationPath(data)
        // The experiments entry is read through its string form. It is removed from data only when
        // at least one valid experiment was parsed; otherwise it is sent as plain data.
        val experiments: List<MelidataNotificationExperiment> = if (data.containsKey("experiments")) {
            parseExperiments(data["experiments"].toString())
        } else emptyList()

        if (experiments.isNotEmpty()) {
            data.remove("experiments")
        }
        trackMelidataEvent(path, data, experiments)
        // The recorded map is the same one that was sent, after the type and experiments keys were
        // removed.
        if (trackHistory) {
            trackHistoryList.add(data)
        }

    }

    @JvmStatic
    fun createMelidataData(eventType: String?, actionType: String?, notificationTrack: String?): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            parseJsonString(notificationTrack, this)
            put("event_type", eventType)
            if (!TextUtils.isEmpty(actionType)) {
                put("action_type", actionType)
            }
            put("context", "notification")
        }
    }

    @JvmStatic
    fun retrieveNotificationPath(params: MutableMap<String, Any?>): String {
        // For type "reminder" the path is "/notification/reminder" and type is removed from
        // params; a missing or empty type yields "/notification" and leaves params unchanged.
        return (params["type"] as String?)?.takeIf { !TextUtils.isEmpty(it) }?.let {
            params.remove("type")
            "/notification/$it"
        } ?: "/notification"

    }


    @JvmStatic
    fun parseJsonString(jsonString: String?, params: MutableMap<String, Any?>) {

        // A null or empty string leaves params unchanged.
        if (TextUtils.isEmpty(jsonString))
            return
        try {
            val jsonObject = JSONObject(jsonString!!)
            // Only top-level keys starting with "melidata" (any case) are read, and each must hold
            // a JSON object whose entries are copied flat into params. For example,
            // {"melidata_track": {"campaign": "x"}} sets params["campaign"] = "x".
            jsonObject.keys().forEach { key ->
                if (key.startsWith("melidata", ignoreCase = true)) {
                    jsonObject.getJSONObject(key).let {
                        it.keys().forEach { dataKey ->
                            params[dataKey] = it[dataKey]
                        }
                    }

                }

            }

        } catch (e: JSONException) {
            // The error is reported and not rethrown, so entries copied before it stay in params.
            CrashReporter.reportException(TrackableException("Adding JSON data to Melidata track", e))
        }
    }


    @JvmStatic
    fun parseExperiments(experimentsString: String?): List<MelidataNotificationExperiment> {
        val experiments = ArrayList<MelidataNotificationExperiment>()
        if (TextUtils.isEmpty(experimentsString)) {
            return experiments
        }
        // Each entry becomes one experiment, the key as name and the value as variation: {"exp_a":
        // "on"} gives exp_a with variation "on".
        val md = SerializationManager.getGson().fromJson(experimentsString, JsonObject::class.java) as JsonObject
        md.entrySet().forEach { entrySet ->
            MelidataNotificationExperiment(entrySet.key, entrySet.value.asString).takeIf { it.isValid() }?.let {
                experiments.add(it)
            }

        }

        return experiments
    }

    /**
     * An experiment is valid only when its name is non-empty.
     */
    class MelidataNotificationExperiment(val name: String?, val variation: String?) : Serializable {
        fun isValid(): Boolean {
            return !TextUtils.isEmpty(this.name)
        }
    }

    /**
     * Throws NoSuchElementException when no recorded track has this event type.
     */
    fun getTrackByEventType(eventType: String):Map<String,Any?>{
         return trackHistoryList.first{ it["event_type"] == eventType }
    }

    fun getTrackPositionByEventType(eventType: String):Int{
        trackHistoryList.forEach {
            if (it["event_type"] == eventType){
                return trackHistoryList.indexOf(it)
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * Clearing first makes the history hold only tracks sent after this call.
     */
    fun startTrackingHistory() {
        clearTrackHistory()
        trackHistory = true
    }

    fun stopTrackingHistory() {
        trackHistory = false
    }

    fun clearTrackHistory() {
        trackHistoryList.clear()
    }

    fun verifyTrackTimesRegistered(eventType: String, times: Int): Boolean {
        return trackHistoryList.filter {
            it["event_type"] == eventType
        }.size == times
    }

    fun eventTypeTracked(eventType: String): Boolean {
        return trackHistoryList.any {
            it["event_type"] == eventType
        }
    }

    /**
     * A position outside the history throws IndexOutOfBoundsException.
     */
    fun getEventTypeByPosition(position: Int): Any? {
        return trackHistoryList[position]["event_type"]
    }

    fun getTrackByPosition(position: Int): Map<String, Any?> {
        return trackHistoryList[position]
    }

    fun getTracksCount() = trackHistoryList.size

}
