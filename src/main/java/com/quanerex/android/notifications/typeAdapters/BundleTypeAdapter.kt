/*
 * Converts a notification's Bundle to a flat JSON object and back. The round trip keeps keys and
 * values but not always their Java types, as the number rules below show.
 */
package com.quanerex.android.notifications.typeAdapters

import android.os.Bundle
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Stores a Bundle of a saved notification (its tracking parameters) as a JSON object: strings,
 * booleans and numbers keep their kind, any other value is kept as its text.
 */
class BundleTypeAdapter : JsonSerializer<Bundle>, JsonDeserializer<Bundle> {

    override fun serialize(src: Bundle, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        for (key in src.keySet()) {
            @Suppress("DEPRECATION")
            json.add(
                key,
                when (val value = src.get(key)) {
                    // A null value is written as JSON null so its key survives. Anything that is
                    // not boolean or numeric, such as a nested Bundle or an array, is kept only as
                    // its toString text.
                    null -> JsonNull.INSTANCE
                    is Boolean -> JsonPrimitive(value)
                    is Number -> JsonPrimitive(value)
                    else -> JsonPrimitive(value.toString())
                }
            )
        }
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Bundle {
        val bundle = Bundle()
        // A stored value that is not a JSON object yields an empty Bundle instead of failing.
        if (!json.isJsonObject) {
            return bundle
        }
        for ((key, value) in json.asJsonObject.entrySet()) {
            when {
                // JSON null comes back as a null string under the same key.
                value.isJsonNull -> bundle.putString(key, null)
                value.isJsonPrimitive && value.asJsonPrimitive.isBoolean -> bundle.putBoolean(key, value.asBoolean)
                value.isJsonPrimitive && value.asJsonPrimitive.isNumber -> {
                    val number = value.asNumber
                    // Whole numbers become Long and all others become Double: a saved Int 5 reads
                    // back as Long 5, Float 2.0 as Long 2, and 2.5 as Double 2.5.
                    if (number.toDouble() == number.toLong().toDouble()) {
                        bundle.putLong(key, number.toLong())
                    } else {
                        bundle.putDouble(key, number.toDouble())
                    }
                }
                else -> bundle.putString(key, if (value.isJsonPrimitive) value.asString else value.toString())
            }
        }
        return bundle
    }
}
