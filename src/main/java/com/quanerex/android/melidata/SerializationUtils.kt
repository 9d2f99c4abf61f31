/*
 * One shared Gson parses each string against a TypeToken of the wanted collection; when Gson
 * returns null, as for the JSON literal null, an empty collection comes back instead.
 */
package com.quanerex.android.melidata

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads back the JSON lists and maps that MelidataStorageManager keeps in local storage.
 */
object SerializationUtils {

    private val gson = Gson()

    /**
     * Malformed JSON is not caught here; Gson throws.
     */
    @JvmStatic
    fun convertJsonToStringList(json: String): List<String> =
        gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()

    @JvmStatic
    fun convertJsonToIntegerHashMap(json: String): HashMap<String, Int> =
        gson.fromJson(json, object : TypeToken<HashMap<String, Int>>() {}.type) ?: HashMap()

    @JvmStatic
    fun convertJsonToLongHashMap(json: String): HashMap<String, Long> =
        gson.fromJson(json, object : TypeToken<HashMap<String, Long>>() {}.type) ?: HashMap()
}
