package com.quanerex.android.login

import com.google.gson.JsonObject
import com.quanerex.android.login.api.data.ChallengeResponseResource

/**
 * Builds the identification screen's answer: a response to the screen's challenge carrying the
 * identifier the user typed.
 */
internal object ChallengeResponseBuilder {

    fun createResponse(resource: ChallengeResponseResource, input: com.google.mlkit.common.internal.model.KindHolder): ChallengeResponseResource.Response {
        val code = resource.challenges?.firstOrNull()?.code ?: resource.type
        val answer = JsonObject().apply { addProperty(code, input.b as String?) }
        return ChallengeResponseResource.Response(code, answer).also { ChallengeHelper.applyRecaptchaSession(it, input) }
    }

    /**
     * The queued response to the screen's challenge, answered anew with the input; throws
     * NoSuchElementException when none is queued.
     */
    fun selectResponse(input: com.google.mlkit.common.internal.model.KindHolder, resource: ChallengeResponseResource): ChallengeResponseResource.Response {
        val queued = resource.responses.first { response -> resource.hasChallengeFor(response.code) }
        return createResponse(resource, input).also { it.code = queued.code }
    }
}
