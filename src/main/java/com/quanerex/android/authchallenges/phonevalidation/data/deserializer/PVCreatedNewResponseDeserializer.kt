/*
 * Builds a PVCreatedNewResponse from a JSON object, converting each field through the Gson
 * context. Conversion errors in any field except suggestedChannel propagate to the caller. A bad
 * suggestedChannel value is dropped to null, so the rest of the response still parses.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeChannelType
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreatedNewResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVMessagesSendCodeResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPhone
import java.lang.reflect.Type

/**
 * Custom deserializer of [PVCreatedNewResponse] to have optional suggestedChannel
 */
class PVCreatedNewResponseDeserializer : JsonDeserializer<PVCreatedNewResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PVCreatedNewResponse {
        // Lists are read with TypeToken.getParameterized, so Gson knows the element type that a
        // bare List class would lose.
        return PVCreatedNewResponse(
            availableChannels = context.deserialize(
                json?.asJsonObject?.get("available_channels"),
                TypeToken.getParameterized(List::class.java, PVCodeChannelType::class.java).type
            ),
            id = context.deserialize(json?.asJsonObject?.get("id"), String::class.java),
            phone = context.deserialize(json?.asJsonObject?.get("phone"), PVPhone::class.java),
            status = context.deserialize(json?.asJsonObject?.get("status"), String::class.java),
            suggestedChannel = try {
                // A missing key yields null without any exception, while an unparsable value is
                // caught below.
                context.deserialize(json?.asJsonObject?.get("suggestedChannel"), PVCodeChannelType::class.java)
            } catch (ex: JsonSyntaxException) {
                // Either caught exception turns the channel into null instead of failing the whole
                // response.
                null
            } catch (ex: IllegalArgumentException) {
                null
            },
            messages = context.deserialize(
                json?.asJsonObject?.get("messages"),
                TypeToken.getParameterized(List::class.java, PVMessagesSendCodeResponse::class.java).type
            )
        )
    }
}
