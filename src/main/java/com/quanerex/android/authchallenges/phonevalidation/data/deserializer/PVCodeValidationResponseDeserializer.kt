package com.quanerex.android.authchallenges.phonevalidation.data.deserializer

import com.google.android.play.core.appupdate.c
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
        // The JSON keys are snake_case, so transaction_code maps to transactionCode. Status is
        // read as PVCodeValidationResponseStatus rather than a plain string.
        return PVCodeValidationResponse(
            status = c.G(json, "status", context, PVCodeValidationResponseStatus::class.java),
            transactionCode = c.G(json, "transaction_code", context, String::class.java)
        )
    }
}
