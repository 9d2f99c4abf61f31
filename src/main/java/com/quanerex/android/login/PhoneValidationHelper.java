/*
 * Wraps an entered or detected verification code as a phone_validation answer, appends it to the
 * given challenge and submits it.
 */
package com.quanerex.android.login;

import com.google.gson.JsonObject;
import com.quanerex.android.login.api.data.ChallengeResponseResource;

public abstract class PhoneValidationHelper extends ChallengeHelper {

    public static void submitPhoneValidationCode(ChallengeResponseResource challengeResponseResource, com.google.mlkit.common.internal.model.KindHolder parameters) {
        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
        response.code = "phone_validation";
        // parameters.b must be a String or null. A null value still appends and submits a
        // response, but without an answer object.
        String str = (String) parameters.b;
        if (str != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", str);
            response.answer = jsonObject;
        }
        challengeResponseResource.addResponse(response);
        ChallengeHelper.processChallengeResponse(challengeResponseResource);
    }
}
