package com.quanerex.android.login

import android.net.Uri
import com.google.gson.JsonObject
import com.quanerex.android.login.api.data.ChallengeResponseResource

/** The paths of the login's external deep links: the external challenge was cancelled or completed. */
internal enum class LoginExternalHandlerPath(val pathName: String) {
    CANCEL("cancel"),
    COMPLETE_CHALLENGE("complete_challenge")
}

/**
 * Answers the external challenge the login waits on with the deep link that completed it: the
 * link's query parameters are the answer.
 */
internal class ExternalChallengeHandler {

    fun handleDeepLink(deepLink: com.google.mlkit.common.internal.model.KindHolder) {
        val response = LoginManager2.getInstance().activityStack
            .mapNotNull { it.response }
            .lastOrNull { it.challenges != null && it.hasExternalChallenge() } ?: return
        val uri = Uri.parse(deepLink.b as String)
        val answer = JsonObject()
        uri.queryParameterNames.forEach { answer.addProperty(it, uri.getQueryParameter(it)) }
        response.responses = ArrayList()
        response.addResponse(ChallengeResponseResource.Response(response.externalChallengeCode, answer))
        ChallengeHelper.processChallengeResponse(response)
    }
}
