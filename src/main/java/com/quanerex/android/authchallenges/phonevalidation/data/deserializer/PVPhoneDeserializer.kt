/*
 * Builds a PVPhone from the country_code, formatting and number fields of a JSON object, each
 * converted through the Gson context.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPhone
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPhoneFormat
import java.lang.reflect.Type

/**
 * Custom deserializer of [PVPhone]
 */
class PVPhoneDeserializer : JsonDeserializer<PVPhone> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PVPhone {
        // formatting goes through the context, so whatever adapter Gson has for PVPhoneFormat
        // handles the nested object. A missing field gives null.
        return PVPhone(
            countryCode = context.deserialize(json?.asJsonObject?.get("country_code"), String::class.java),
            formatting = context.deserialize(json?.asJsonObject?.get("formatting"), PVPhoneFormat::class.java),
            number = context.deserialize(json?.asJsonObject?.get("number"), String::class.java)
        )
    }
}
