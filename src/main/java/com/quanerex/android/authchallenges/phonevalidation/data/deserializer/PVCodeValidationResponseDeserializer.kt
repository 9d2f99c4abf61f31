/*
 * Builds a PVCodeValidationResponse by pulling the status and transaction_code fields out of a
 * JSON object. Each field is converted through the Gson context, so whatever adapter Gson holds
 * for the status type applies.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponseStatus
import java.lang.reflect.Type

/**
 * Custom deserializer of [PVCodeValidationResponse]
 */
class PVCodeValidationResponseDeserializer : JsonDeserializer<PVCodeValidationResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PVCodeValidationResponse {
        // A missing field becomes null, and input that is not a JSON object makes asJsonObject
        // throw.
        return PVCodeValidationResponse(
            status = context.deserialize(json?.asJsonObject?.get("status"), PVCodeValidationResponseStatus::class.java),
            transactionCode = context.deserialize(json?.asJsonObject?.get("transaction_code"), String::class.java)
        )
    }
}
