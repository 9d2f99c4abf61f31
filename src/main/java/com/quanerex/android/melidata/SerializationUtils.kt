package com.quanerex.android.melidata

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * JSON and date texts of what MelidataStorageManager keeps in local storage.
 */
object SerializationUtils {

    private val gson = Gson()

    @JvmStatic
    fun convertToJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun convertJsonToStringList(json: String): List<String> =
        gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()

    @JvmStatic
    fun convertJsonToIntegerHashMap(json: String): HashMap<String, Int> =
        gson.fromJson(json, object : TypeToken<HashMap<String, Int>>() {}.type) ?: HashMap()

    @JvmStatic
    fun convertJsonToLongHashMap(json: String): HashMap<String, Long> =
        gson.fromJson(json, object : TypeToken<HashMap<String, Long>>() {}.type) ?: HashMap()

    /** The track date text (TrackUtils.dateFormat); null for a null date. */
    @JvmStatic
    fun formatDate(date: Date?): String? = date?.let { synchronized(TrackUtils.dateFormat) { TrackUtils.dateFormat.format(it) } }
}
