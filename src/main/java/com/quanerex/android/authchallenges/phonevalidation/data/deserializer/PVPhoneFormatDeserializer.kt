/*
 * Builds a PVPhoneFormat from the international and national string fields of a JSON object,
 * converted through the Gson context.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPhoneFormat
import java.lang.reflect.Type

/**
 * Custom deserializer of [PVPhoneFormat]
 */
class PVPhoneFormatDeserializer : JsonDeserializer<PVPhoneFormat> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PVPhoneFormat {
        // Absent fields come back null, and input that is not a JSON object makes asJsonObject
        // throw.
        return PVPhoneFormat(
            international = context.deserialize(json?.asJsonObject?.get("international"), String::class.java),
            national = context.deserialize(json?.asJsonObject?.get("national"), String::class.java)
        )
    }
}
