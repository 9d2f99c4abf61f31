package com.quanerex.android.authchallenges.phonevalidation.data.deserializer

import com.google.android.play.core.appupdate.c
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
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
        // Only suggestedChannel is optional. An error while reading any other field goes up to the
        // caller.
        return PVCreatedNewResponse(
            availableChannels = c.F(
                json,
                "available_channels",
                context,
                PVCodeChannelType::class
            ),
            id = c.G(json, "id", context, String::class.java),
            phone = c.G(json, "phone", context, PVPhone::class.java),
            status = c.G(json, "status", context, String::class.java),
            suggestedChannel = try {
                // Unlike the other keys this one is camelCase, so the JSON must use this exact
                // spelling.
                c.G(json, "suggestedChannel", context, PVCodeChannelType::class.java)
            } catch (ex: JsonSyntaxException) {
                // A malformed or unusable suggested channel becomes null instead of failing the
                // whole response.
                null
            } catch (ex: IllegalArgumentException) {
                null
            },
            messages = c.F(
                json,
                "messages",
                context,
                PVMessagesSendCodeResponse::class
            )
        )
    }
}
