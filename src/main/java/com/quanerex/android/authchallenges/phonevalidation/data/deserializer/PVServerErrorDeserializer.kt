/*
 * Builds a PVServerError from the code and message fields of a JSON object through the Gson
 * context.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerError
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerErrorCode
import java.lang.reflect.Type

/**
 * Custom deserializer of [PVServerError]
 */
class PVServerErrorDeserializer : JsonDeserializer<PVServerError> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PVServerError {
        // code is converted to PVServerErrorCode by whatever adapter Gson has for that type, and a
        // missing field gives null.
        return PVServerError(
            code = context.deserialize(json?.asJsonObject?.get("code"), PVServerErrorCode::class.java),
            message = context.deserialize(json?.asJsonObject?.get("message"), String::class.java)
        )
    }
}
